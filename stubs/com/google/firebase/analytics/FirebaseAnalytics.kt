// Stand-in for Firebase Analytics (firebase-analytics), which sends events to Google's servers: each
// event is written to Logcat (tag "FA") instead. `a` is the field the code logs through; its `f` takes
// (params, origin, name, flag) as the code calls it.
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle
import android.util.Log

class FirebaseAnalytics private constructor() {
    @JvmField
    val a = EventClient()

    fun logEvent(name: String, params: Bundle?) {
        a.f(params, null, name, false)
    }

    class EventClient {
        fun f(params: Bundle?, origin: String?, name: String, flag: Boolean) {
            Log.i("FA", "Logging event: name=$name, params=$params")
        }
    }

    companion object {
        internal val instance = FirebaseAnalytics()

        @JvmStatic
        fun getInstance(context: Context): FirebaseAnalytics = instance
    }
}
