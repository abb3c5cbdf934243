// Stand-ins for Play Core's in-app update internals (obfuscated in package i5): the update manager
// (f_2) with its context and service, the service's connection to the store, the request runnable
// (h_2) and the logger (l_2.e). There is no store here: the service never gets a connection, so
// completing an update fails with code -9 (Play Store not found).
package i5

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.google.android.gms.tasks.TaskCompletionSource

class f_2(context: Context) {
    @JvmField
    val c: Context = context

    @JvmField
    val a = UpdateService()
}

class UpdateService {
    /** The connection to the store's update service; null when no store is installed. */
    @JvmField
    val a: UpdateConnection? = null
}

class UpdateConnection {
    fun a(): Handler = Handler(Looper.getMainLooper())
}

class h_2(
    val target: Any?, val source: TaskCompletionSource<*>, val result: TaskCompletionSource<*>, val argument: Any?, val kind: Int
) : Runnable {
    override fun run() {}
}

class UpdateLogger(@JvmField val b: String) {
    fun d(format: String, args: Array<Any>) {
        if (Log.isLoggable("PlayCore", Log.INFO)) Log.i("PlayCore", dh.v.e(b, format, args))
    }
}

object l_2 {
    @JvmField
    val e = UpdateLogger("AppUpdateService")
}
