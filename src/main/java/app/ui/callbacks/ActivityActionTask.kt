/*
 * Runs one of several actions on a BaseActivity, picked by the kind fixed at construction: opening
 * this app's notification settings, showing a toast, completing a downloaded in-app update,
 * restarting at AlbumActivity when the launch count is high enough, or running the activity's
 * pending action. Each invoke runs a single branch and returns nothing. Any kind other than 0 to
 * 4, negative ones included, takes the unconditional restart.
 */
package app.ui.callbacks

import android.content.Intent
import android.util.Log
import android.widget.Toast
import com.alrivan.ui.activity.AlbumActivity
import com.alrivan.ui.activity.BaseActivity
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import dh.v
import i5.f_2
import i5.h_2
import i5.l_2
import k5.a_2

/**
 * Actions run against a [BaseActivity]; [kind] selects which one.
 */
class ActivityActionTask(
    val activity: BaseActivity,
    val kind: Int
) : Function0<Unit> {
    override fun invoke() { when (kind) {
        0 -> { // opens the system notification settings of this app
            val intent = Intent()
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS")
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // Both forms of the package extra are set because the settings screen reads
            // app_package and app_uid before API 26 and EXTRA_APP_PACKAGE from API 26 on.
            // FLAG_ACTIVITY_NEW_TASK lets the settings screen open in its own task.
            intent.putExtra("app_package", activity.getPackageName())
            intent.putExtra("app_uid", activity.getApplicationInfo().uid)
            intent.putExtra("android.provider.extra.APP_PACKAGE", activity.getPackageName())
            activity.startActivity(intent)
        }
        1 -> {
            // The message is a string resource passed by its raw numeric id, so renaming or
            // removing that resource is not caught at compile time here.
            Toast.makeText(activity, 2131952088, Toast.LENGTH_SHORT).show()
        }
        2 -> { // finishes a downloaded in-app update
            val updateManager = activity.appUpdateManager
            // Without an update manager on the activity, this branch does nothing.
            if (updateManager != null) {
                val manager = updateManager as f_2
                val packageName = manager.c.packageName
                val service = manager.a
                val connection = service.a
                // With no connection the request cannot be sent, so the branch logs error code -9
                // under the PlayCore tag and builds a failed Task instead of posting work.
                if (connection == null) {
                    val args = arrayOf<Any>(-9)
                    val logger = l_2.e
                    // The message is formatted only when PlayCore error logging is enabled.
                    if (Log.isLoggable("PlayCore", Log.ERROR)) {
                        Log.e("PlayCore", v.e(logger.b, "onError(%d)", args))
                    }
                    Tasks.forException<Void>(a_2(-9))
                } else {
                    val args = arrayOf<Any>(packageName)
                    l_2.e.d("completeUpdate(%s)", args)
                    // One completion source is given to both wrappers, so the outcome of the
                    // posted work is reported through it.
                    val source = TaskCompletionSource<Void>()
                    val request = h_2(service, source, source, packageName, 1)
                    val task = h_2(connection, source, source, request, 2)
                    connection.a().post(task)
                    source.getTask()
                }
            }
        }
        3 -> { // restarts at the album screen once the launch count passes 5
            var state = 0
            // The test is strictly greater than 5: a launch count of 6 restarts, while a count of
            // 5 leaves the screen as it is.
            if (5 < BaseActivity.launchCount) {
                state = 1
            } else if (5 < BaseActivity.returnCount) {
                state = 2
            }
            if (state == 1) {
                val intent = Intent(activity, AlbumActivity::class.java)
                // AlbumActivity starts in a fresh task. finishAffinity then closes this activity
                // and the ones below it.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                intent.putExtra("EXIT", true)
                activity.startActivity(intent)
                activity.finishAffinity()
            }
        }
        4 -> {
            activity.runPendingAction()
        }
        else -> { // restarts at the album screen
            val intent = Intent(activity, AlbumActivity::class.java)
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            intent.putExtra("EXIT", true)
            activity.startActivity(intent)
            activity.finishAffinity()
        }
    } }
}
