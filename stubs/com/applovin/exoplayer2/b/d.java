// Stand-in for a bundle-restored value of AppLovin's bundled ExoPlayer (obfuscated name).
package com.applovin.exoplayer2.b;

import android.os.Bundle;

import com.applovin.exoplayer2.g_2;

public final class d implements g_2 {

  /**
   * Ignores the bundle, unlike ExoPlayer, which restores fields from it.
   */
  public static d a(Bundle bundle) {
    return new d();
  }
}
