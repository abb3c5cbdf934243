// Stand-in for two Firebase Crashlytics internals that R8 merged into one class: the builder of a
// process record (kind 23) and the background worker that runs submitted tasks in order.
package app.util2

import java.util.concurrent.Executors

class ActionHandler(val kind: Int, flag: Boolean) {
    /** The process name. */
    var privateLimitId: String? = null

    /** The process id. */
    var isInternetAvailable: Int = 0

    /** The process importance. */
    var limitAdTrackingEnabled: Int = 0

    /** Whether this is the app's own process. */
    var key: Boolean = false

    data class ProcessInfo(val processName: String?, val pid: Int, val importance: Int, val isDefaultProcess: Boolean)

    fun buildProcessInfo(): Any = ProcessInfo(privateLimitId, isInternetAvailable, limitAdTrackingEnabled, key)

    fun submit(task: Runnable) {
        worker.execute(task)
    }

    companion object {
        private val worker by lazy { Executors.newSingleThreadExecutor() }
    }
}
