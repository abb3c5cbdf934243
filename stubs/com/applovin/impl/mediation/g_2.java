// Stand-in for a mediated ad of the AppLovin SDK (obfuscated name): d() gives its description for logs.
package com.applovin.impl.mediation;

public final class g_2 {

  public static String d(g_2 ad) {
    return String.valueOf(ad);
  }
}
