// Stand-in for a bundle-restored value of AppLovin's bundled ExoPlayer (obfuscated name).
package com.applovin.exoplayer2.m;

import android.os.Bundle;

import com.applovin.exoplayer2.g_2;

public final class b implements g_2 {

  /**
   * Ignores the bundle, unlike ExoPlayer, which restores fields from it.
   */
  public static b a(Bundle bundle) {
    return new b();
  }
}
