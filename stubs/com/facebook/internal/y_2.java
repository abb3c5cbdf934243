// Stand-in for the Facebook SDK's FetchedAppSettingsManager (obfuscated name): e queues the listeners
// waiting for app settings, and d() loads none, as no settings server is reached.
package com.facebook.internal;

import java.util.concurrent.ConcurrentLinkedQueue;

public final class y_2 {

  public static final ConcurrentLinkedQueue<Object> e = new ConcurrentLinkedQueue<>();

  public static void d() {
  }
}
