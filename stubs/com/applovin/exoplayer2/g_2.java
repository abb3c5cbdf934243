// Stand-in for AppLovin's bundled ExoPlayer Bundleable (obfuscated name), with its Creator as a_2.
package com.applovin.exoplayer2;

import android.os.Bundle;

public interface g_2 {

  interface a_2 {
    g_2 fromBundle(Bundle bundle);
  }
}
