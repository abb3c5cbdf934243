// Stand-ins for Play Core's in-app update internals (obfuscated in package i5): the update manager
// (f_2) with its context and service, the service's connection to the store, the request runnable
// (h_2) and the logger (l_2.e). There is no store here: the service never gets a connection, so
// the update info and completing an update fail with code -9 (Play Store not found).
package i5

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.InstallStateUpdatedListener

class f_2(context: Context) {
    @JvmField
    val c: Context = context

    @JvmField
    val a = UpdateService()

    /** The store's update info; with no store the task fails with code -9. */
    val appUpdateInfo: Task<AppUpdateInfo> get() = Tasks.forException(k5.a_2(-9))

    /** With no store no install state is ever reported, so the listener is not kept. */
    fun registerListener(listener: InstallStateUpdatedListener) {}

    /** Shows the store's update dialog for [info]; with no store there is no info to show. */
    fun startUpdateFlowForResult(info: AppUpdateInfo, launcher: ActivityResultLauncher<IntentSenderRequest>, options: AppUpdateOptions) = false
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
    /**
     * An empty body: neither completion source is ever set, unlike Play Core's runnable, which
     * sends the request.
     */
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
