// Stand-in for the Facebook SDK's app-events logger (obfuscated as l_2): d(parameters, name) logs an
// event. The SDK is never set up here, so events only go to Logcat.
package com.facebook.appevents

import android.content.Context
import android.os.Bundle
import android.util.Log

class l_2(val context: Context, val applicationId: String?) {
    fun d(parameters: Bundle?, eventName: String) {
        Log.d("AppEvents", "$eventName $parameters")
    }
}
