// Stand-in for the Facebook SDK's FeatureManager (obfuscated name): a is the shared instance, and
// every feature check answers "disabled", as no settings server is reached.
package com.facebook.internal;

public final class r_2 {

  public static final r_2 a = new r_2();

  public static void a(o_2 callback, p feature) {
    callback.b(false);
  }
}
