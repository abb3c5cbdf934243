// Stand-in for IronSource's native ad view (obfuscated name): its click listener field i, told of the
// clicked asset b.
package com.ironsource.sdk.nativeAd;

public class f_2 {
    public Listener i;

    public interface Listener {
        void a(b asset);
    }

    public static class b {
    }
}
