/*
 * Sends log messages under the FirebaseCrashlytics tag, gated by level. It also builds process
 * info through ActionHandler, either for one process or for every running process that shares the
 * app's uid.
 */
package app.crashreport

import android.app.ActivityManager
import android.content.Context
import android.util.Log
import app.util2.ActionHandler

class CrashLogger {
    fun verbose(message: String) {
        if (canLog(Log.VERBOSE)) Log.v("FirebaseCrashlytics", message, null as Throwable?)
    }

    fun debug(message: String) {
        if (canLog(Log.DEBUG)) Log.d("FirebaseCrashlytics", message, null as Throwable?)
    }

    fun warning(message: String, error: Exception?) {
        if (canLog(Log.WARN)) {
            Log.w("FirebaseCrashlytics", message, error)
        }
    }

    /**
     * Levels at or above 4 (Log.INFO) always pass, so warning (5) always logs. Verbose (2) and
     * debug (3) pass only when the tag is loggable at that level.
     */
    fun canLog(level: Int): Boolean {
        return 4 <= level || Log.isLoggable("FirebaseCrashlytics", level)
    }

    companion object {
        @JvmField
        val instance: CrashLogger = CrashLogger()
        /**
         * key is fixed to false here, the same field that getRunningProcesses sets to true for the
         * current process.
         */
        fun createProcessInfo(pid: Int, importance: Int = 0, processName: String) = ActionHandler(23, false).apply {
            privateLimitId = processName
            isInternetAvailable = pid
            limitAdTrackingEnabled = importance
            key = false
        }.buildProcessInfo()

        fun getRunningProcesses(context: Context): ArrayList<Any> {
            val myUid = context.applicationInfo.uid
            val myProcessName = context.applicationInfo.processName
            val activityManager =
                context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
            val list = activityManager?.runningAppProcesses
            // A missing ActivityManager or a null process list gives an empty result instead of
            // failing.
            val processList = (list ?: emptyList()).filterNotNull()
            // Keeps only processes with this app's uid. key is true for the one whose name equals
            // the application's process name.
            return ArrayList(processList.filter { it.uid == myUid }
                .map { process ->
                    ActionHandler(23, false).apply {
                        // A single null processName aborts the whole call with
                        // NullPointerException.
                        privateLimitId = process.processName ?: throw NullPointerException("Null processName")
                        isInternetAvailable = process.pid
                        limitAdTrackingEnabled = process.importance
                        key = process.processName == myProcessName
                    }.buildProcessInfo()
                })
        }
    }
}
