// Stand-in for the analytics collector of AppLovin's bundled ExoPlayer (obfuscated name): it reports nothing.
package com.applovin.exoplayer2.a;

import com.applovin.exoplayer2.l.m_2;

public final class a_2 {

  public static void s(b listener, m_2 flags) {
  }
}
