// Stand-in for the listener set of AppLovin's bundled ExoPlayer (obfuscated name), with its iteration-finished event as b.
package com.applovin.exoplayer2.l;

public final class p {

  public interface b {
    void invoke(Object listener, m_2 flags);
  }
}
