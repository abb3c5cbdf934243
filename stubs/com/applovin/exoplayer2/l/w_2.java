// Stand-in for an AppLovin SDK internal of its bundled player (a listener set, obfuscated as w_2);
// a(set, event) is its lambda that hands a queued event on. No player runs here.
package com.applovin.exoplayer2.l;

public class w_2 {
    public interface b {
    }

    public static void a(w_2 set, b event) {
    }
}
