// Stand-in for AppLovin's GoogleMediationAdapter: only its log call is used, and it writes to Logcat.
package com.applovin.mediation.adapters;

import android.util.Log;

public class GoogleMediationAdapter {

  public void log(String message) {
    Log.d("GoogleMediationAdapter", message);
  }
}
