// Stand-in for IronSource's IronLog: writes to Logcat.
package com.ironsource.mediationsdk.logger;

import android.util.Log;

public enum IronLog {
    INTERNAL;

    public void error(String message) {
        Log.e("IronSource", message);
    }
}
