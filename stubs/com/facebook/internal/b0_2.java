// Stand-in for the Facebook SDK's Logger (obfuscated name): c stands for its companion.
package com.facebook.internal;

public final class b0_2 {

  public static final b0_2 c = new b0_2();
}
