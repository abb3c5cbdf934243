// Stand-in for a bundle-restored value of AppLovin's bundled ExoPlayer (obfuscated name).
package com.applovin.exoplayer2.m;

import android.os.Bundle;

import com.applovin.exoplayer2.g_2;

public final class o_2 implements g_2 {

  public static o_2 a(Bundle bundle) {
    return new o_2();
  }
}
