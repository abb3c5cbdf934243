// Stand-in for the Facebook SDK's FacebookSdk (obfuscated name). The SDK is never initialised here:
// there is no application context to give, no logging behaviour is on, and tasks run on the caller's thread.
package com.facebook;

import android.content.Context;

import java.util.concurrent.Executor;

public final class v {

  public static final v a = new v();
  public static volatile boolean l;
  public static volatile boolean m;
  public static volatile boolean n;

  public static Context a() {
    throw new IllegalStateException("The Facebook SDK is not initialised");
  }

  public static Executor c() {
    return Runnable::run;
  }

  public static boolean h(j0 behavior) {
    return false;
  }
}
