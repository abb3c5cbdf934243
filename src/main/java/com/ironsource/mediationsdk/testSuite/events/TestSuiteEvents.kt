/*
 * Builds test suite event payloads and hands them to TestSuiteController for logging. Every report
 * method goes through sendEvent with a fixed event id. sendEvent starts from the controller's
 * event data, adds the optional fields and then logs the result.
 */
package com.ironsource.mediationsdk.testSuite.events

import com.ironsource.mediationsdk.testSuite.TestSuiteController
import org.json.JSONArray

object TestSuiteEvents {

    @JvmStatic
    fun sendEvent(eventId: Int, reason: String?, errorCode: Int?) {
        var data = TestSuiteController.createEventData(false)
        // The is_test_suite segment is attached only together with an error code, so events
        // without a code carry neither field.
        errorCode?.let {
            data.put("errorCode", it)
            // Make sure adding test suite segment
            var map = TestSuiteController.getEventParams()
            var jsonArray = if (map.containsKey("is_test_suite")) JSONArray(map["is_test_suite"]) else null
            jsonArray?.let {
                data.put("is_test_suite", jsonArray)
            }
        }
        reason?.let {
            data.put("reason", reason)
        }
        TestSuiteController.logEvent(eventId, data)
    }

    fun reportErrorCode(errorCode: Int) {
        sendEvent(72, null, errorCode)
    }

    fun reportFailure(errorReason: String) {
        sendEvent(74, errorReason, 1724)
    }

    fun reportOpened() {
        sendEvent(70, null, null)
    }

    fun reportClosed() {
        sendEvent(71, null, null)
    }

    fun reportCompleted() {
        sendEvent(73, null, null)
    }
}
