// Stand-in for two bundle-restored values of AppLovin's bundled ExoPlayer (obfuscated names).
package com.applovin.exoplayer2.j;

import android.os.Bundle;

import com.applovin.exoplayer2.g_2;

public final class c {

  public static final class e_2 implements g_2 {
    /**
     * Ignores the bundle, unlike ExoPlayer, which restores fields from it.
     */
    public static e_2 a(Bundle bundle) {
      return new e_2();
    }
  }

  public static final class c_2 implements g_2 {
    public static c_2 b(Bundle bundle) {
      return new c_2();
    }
  }
}
