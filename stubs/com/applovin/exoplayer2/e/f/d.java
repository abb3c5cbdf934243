// Stand-in for an ID3 frame predicate of AppLovin's bundled ExoPlayer (obfuscated name): it keeps no frame.
package com.applovin.exoplayer2.e.f;

public final class d {

  public static boolean b(int majorVersion, int id0, int id1, int id2, int id3) {
    return false;
  }
}
