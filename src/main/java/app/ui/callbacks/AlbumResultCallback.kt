/*
 * Handles a result delivered to the album activity, with one check for action 0 and another for
 * every other value. With action 0 it logs a Firebase Analytics event saying whether media
 * permission is now held, then sets the activity's permissionResultReceived flag. Otherwise it
 * checks one platform permission and, if that is not granted, shows a toast and finishes the
 * activity.
 */
package app.ui.callbacks

import android.content.pm.PackageManager
import android.os.Build
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.content.ContextCompat
import com.alrivan.ui.activity.AlbumActivity
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import app.gallery.listeners.PermissionUtils
import com.alrivan.R

class AlbumResultCallback(private val activity: AlbumActivity, private val action: Int) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        if (action == 0) {
            if (PermissionUtils.hasMediaPermission(activity)) {
                Firebase.analytics.logEvent(
                    "alb_mid_granted",
                    null
                )
            } else {
                Firebase.analytics.logEvent(
                    "alb_mid_denied",
                    null
                )
            }
            (activity).permissionResultReceived = true
        } else {
            // The inner if maps denied to 0 and granted to 1 and then tests for 0, so this is just
            // a not-granted check. On API 33 (Tiramisu) and above it asks permissionName for code
            // 5, and on older releases for code 2.
            if ((if (ContextCompat.checkSelfPermission(
                    activity,
                    helpers.AppHelpers.permissionName(
                        activity,
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) 5 else 2
                    )
                ) != PackageManager.PERMISSION_GRANTED
            ) 0 else 1) == 0
            ) {
                Toast.makeText(
                    activity,
                    R.string.album_permission_required,
                    Toast.LENGTH_SHORT
                )
                    .show()
                activity.finish()
            }
        }
    }
}
