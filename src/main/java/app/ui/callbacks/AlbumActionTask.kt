/*
 * Runs one album action chosen by the kind passed at construction, so one callback type can serve
 * several outcomes. Kind is read each time invoke runs.
 */
package app.ui.callbacks

import android.content.Intent
import android.net.Uri
import android.widget.Toast
import com.alrivan.ui.activity.AlbumActivity
import app.gallery.album.AnalyticsConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.alrivan.R

class AlbumActionTask : () -> Unit {
    val activity: AlbumActivity
    val kind: Int

    constructor(activity: AlbumActivity, kind: Int) {
        this.activity = activity
        this.kind = kind
    }

    override fun invoke() {
        when (kind) {
            // Kind 0 starts the refresh as a coroutine on the main dispatcher inside the
            // activity's scope.
            0 -> activity.scope.launch(Dispatchers.Main, block = AlbumRefreshTask(activity))
            1 ->{
                AnalyticsConfig.logEvent("alb_mid_request")
                val intent = Intent()
                intent.action = "android.settings.REQUEST_MANAGE_MEDIA"
                // The package URI names this app, so the settings screen opens for it alone.
                val packageUri = Uri.fromParts("package", activity.packageName, null)
                intent.data = packageUri
                // The result comes back through the activity's permission launcher, so the outcome
                // is handled there.
                activity.permissionLauncher.launch(intent)}
            else -> {
                // Any kind other than 0 or 1 is treated as a refusal: the toast shows, then the
                // activity closes.
                Toast.makeText(activity, R.string.album_permission_required, Toast.LENGTH_SHORT).show()
                activity.finish()

            }
        }

    }
}
