// Stand-in for the Facebook SDK's AppEventsLogger helpers (obfuscated name): a() gives this install's
// anonymous device id, made once per process.
package com.facebook.appevents;

import android.content.Context;

import java.util.UUID;

public final class j {

  /**
   * New in each process here; the Facebook SDK keeps it in shared preferences.
   */
  private static final String id = UUID.randomUUID().toString();

  public static String a(Context context) {
    return id;
  }
}
