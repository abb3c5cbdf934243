// Stand-in for an AppLovin SDK internal of its bundled player (the video event dispatcher, a_2 in
// n_2): its codec-error, size-changed and decoder-released lambdas. No player runs here.
package com.applovin.exoplayer2.m;

public class n_2 {
    public static class a_2 {
        public static void i(a_2 dispatcher, Exception error) {
        }

        public static void a(a_2 dispatcher, o_2 size) {
        }

        public static void f(a_2 dispatcher, String name) {
        }
    }
}
