// Stand-in for an AppLovin SDK internal of its bundled player (a video size, obfuscated as o_2).
// a(bundle) restores one from a bundle.
package com.applovin.exoplayer2.m;

import android.os.Bundle;

import com.applovin.exoplayer2.g_2;

public class o_2 implements g_2 {

  /**
   * Ignores the bundle, unlike ExoPlayer, which restores fields from it.
   */
  public static o_2 a(Bundle bundle) {
    return new o_2();
  }
}
