// Stand-in for the IronSource SDK's test-suite controller: events carry no SDK data and are written to Logcat.
package com.ironsource.mediationsdk.testSuite

import android.util.Log
import org.json.JSONObject

object TestSuiteController {
    fun createEventData(withSessionData: Boolean): JSONObject = JSONObject()

    fun getEventParams(): Map<String, Any?> = emptyMap()

    fun logEvent(eventId: Int, data: JSONObject) {
        Log.d("IronSource", "test suite event $eventId $data")
    }
}
