// Stand-in for AppLovin MAX's ad format: only its label is read.
package com.applovin.mediation;

public final class MaxAdFormat {

  private final String label;

  private MaxAdFormat(String label) {
    this.label = label;
  }

  public String getLabel() {
    return label;
  }
}
