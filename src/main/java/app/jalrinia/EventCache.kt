/*
 * Holds shared event state: initialize stores credentials and a fresh list, while DispatchRunnable
 * kind 0 reads the code sets and updates flushCount.
 */
package app.jalrinia

import com.facebook.internal.b0_2
import com.facebook.j0
import com.facebook.v

object EventCache {

    /**
     * Reading it before initialize throws UninitializedPropertyAccessException.
     */
    lateinit var transformedEvents: MutableList<Any?>
    var flushCount = 0
    var credentials = null as JalriNiaCredentials?
    val successCodes: HashSet<Int> = hashSetOf(200,202)
    val retryCodes: HashSet<Int> = hashSetOf(503,504,429)

    fun initialize(datasetID: String, url: String, accessKey: String) {
        b0_2.c
        v.h(j0.APP_EVENTS)
        credentials = JalriNiaCredentials(datasetID, url, accessKey)
        transformedEvents = ArrayList<Any?>()
    }
}
