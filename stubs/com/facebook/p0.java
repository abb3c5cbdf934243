// Stand-in for the Facebook SDK's user settings (obfuscated name): automatic event logging is off.
package com.facebook;

public final class p0 {

  public static boolean c() {
    return false;
  }
}
