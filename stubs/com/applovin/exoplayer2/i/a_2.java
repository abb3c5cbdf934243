// Stand-in for a bundle-restored value of AppLovin's bundled ExoPlayer (obfuscated name).
package com.applovin.exoplayer2.i;

import android.os.Bundle;

import com.applovin.exoplayer2.g_2;

public final class a_2 implements g_2 {

  /**
   * Ignores the bundle, unlike ExoPlayer, which restores fields from it.
   */
  public static com.applovin.exoplayer2.i.a_2 a(Bundle bundle) {
    return new com.applovin.exoplayer2.i.a_2();
  }
}
