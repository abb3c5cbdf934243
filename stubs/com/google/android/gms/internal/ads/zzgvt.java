// Stand-in for a hash helper of Google Mobile Ads (obfuscated name): an int hashes to itself.
package com.google.android.gms.internal.ads;

public final class zzgvt {

  public static int b(int value) {
    return value;
  }
}
