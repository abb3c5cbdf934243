// Stand-in for a named setting of the AppLovin SDK (obfuscated name): a name and a value in milliseconds.
package com.applovin.impl.sdk.c;

public final class b {

  public final String a;
  public final long b;

  private b(String name, long millis) {
    this.a = name;
    this.b = millis;
  }

  public static b d(String name, long millis) {
    return new b(name, millis);
  }
}
