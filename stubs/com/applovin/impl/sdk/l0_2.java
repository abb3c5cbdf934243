// Stand-in for a merged task of the AppLovin SDK (obfuscated name): it does nothing.
package com.applovin.impl.sdk;

public final class l0_2 implements Runnable {

  public final int a;

  public l0_2(int kind) {
    this.a = kind;
  }

  @Override
  public void run() {
  }
}
