// Stand-in for a logger of Google Mobile Ads (obfuscated name): it writes to Logcat.
package com.google.android.gms.internal.ads;

import android.util.Log;

public final class zzez {

  public static void f(String tag, String message) {
    Log.w(tag, message);
  }
}
