// Stand-in for the Facebook SDK's internal logger (obfuscated as b0_2). The code only reads its
// shared instance before asking whether a logging behaviour is on; nothing is logged through it.
package com.facebook.internal;

public final class b0_2 {
    public static final b0_2 c = new b0_2();
}
