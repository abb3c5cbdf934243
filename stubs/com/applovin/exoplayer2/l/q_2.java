// Stand-in for the log helper of AppLovin's bundled ExoPlayer (obfuscated name): it writes to Logcat.
package com.applovin.exoplayer2.l;

import android.util.Log;

public final class q_2 {

  public static void h(String tag, String message) {
    Log.w(tag, message);
  }
}
