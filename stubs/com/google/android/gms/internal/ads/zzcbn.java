// Stand-in for the logger of Google Mobile Ads (obfuscated name): it writes to Logcat.
package com.google.android.gms.internal.ads;

import android.util.Log;

public final class zzcbn {

  public static void zzh(String message, Throwable error) {
    Log.e("Ads", message, error);
  }
}
