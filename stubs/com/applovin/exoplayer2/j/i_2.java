// Stand-in for a bundle-restored value of AppLovin's bundled ExoPlayer (obfuscated name).
package com.applovin.exoplayer2.j;

import android.os.Bundle;

import com.applovin.exoplayer2.g_2;

public final class i_2 implements g_2 {

  /**
   * Ignores the bundle, unlike ExoPlayer, which restores fields from it.
   */
  public static i_2 a(Bundle bundle) {
    return new i_2();
  }
}
