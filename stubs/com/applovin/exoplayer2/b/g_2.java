// Stand-in for an AppLovin SDK internal of its bundled player (the audio event dispatcher, a_2 in
// g_2); d(dispatcher, name) is its decoder-released lambda. No player runs here.
package com.applovin.exoplayer2.b;

public class g_2 {
    public static class a_2 {
        public static void d(a_2 dispatcher, String name) {
        }
    }
}
