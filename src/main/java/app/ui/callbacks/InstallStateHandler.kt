/*
 * Reacts to in-app update install states from Play Core. A finished download (11) posts the
 * completing action to the UI thread, an installed update (4) hides the banner, and a failure (5)
 * shows a toast, hides the banner and closes the task.
 */
package app.ui.callbacks

import android.widget.Toast
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.alrivan.ui.activity.BaseActivity

class InstallStateHandler(
    private val activity: BaseActivity
) : InstallStateUpdatedListener {
    override fun onStateUpdate(state: InstallState) {
        val installStatus = state.installStatus()
        if (installStatus == 11) {
            activity.runOnUiThread( AlbumActionRunnable(activity, 1))
        } else if (installStatus == 4) {
            activity.hideUpdateBanner()

        } else if (installStatus == 5) {
            Toast.makeText(activity.applicationContext, "Install Failed!", Toast.LENGTH_SHORT).show()
            activity.hideUpdateBanner()
            activity.finishAndRemoveTask()
        }
    }
}
