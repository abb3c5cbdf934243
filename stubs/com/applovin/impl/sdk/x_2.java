// Stand-in for the AppLovin SDK's logger (obfuscated name): it writes to Logcat.
package com.applovin.impl.sdk;

import android.util.Log;

public final class x_2 {

  public void f(String tag, String message) {
    Log.i(tag, message);
  }
}
