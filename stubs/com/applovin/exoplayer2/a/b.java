// Stand-in for the analytics listener of AppLovin's bundled ExoPlayer (obfuscated name).
package com.applovin.exoplayer2.a;

public interface b {
}
