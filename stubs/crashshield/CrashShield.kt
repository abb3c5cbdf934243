// Stand-in for the Facebook SDK's crash shield, which disables an SDK feature after it throws.
// Here no feature is ever disabled; a throwable handed to it is logged.
package crashshield

import android.util.Log

object CrashShield {
    @JvmStatic
    fun isCrashing(o: Any): Boolean = false

    @JvmStatic
    fun handleThrowable(e: Throwable, o: Any) {
        Log.w("CrashShield", "Error in " + o, e)
    }
}
