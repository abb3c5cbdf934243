// Stand-in for the flag set of AppLovin's bundled ExoPlayer (obfuscated name).
package com.applovin.exoplayer2.l;

public final class m_2 {
}
