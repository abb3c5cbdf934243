// Stand-in for AppLovin's GoogleAdManagerMediationAdapter: only its log call is used, and it writes to Logcat.
package com.applovin.mediation.adapters;

import android.util.Log;

public class GoogleAdManagerMediationAdapter {

  public void log(String message) {
    Log.d("GoogleAdManagerMediationAdapter", message);
  }
}
