/*
 * Callback whose role is fixed by the constructor that built it. Built with an AlbumActivity, it
 * re-requests storage permissions, or, when the flag is false, opens the app's system details
 * settings through the activity's permissionLauncher. Built with a PreviewActivity, it puts the
 * current media alone into the shared copy list and opens CopyActivity.
 */
package app.ui.callbacks

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.core.app.ActivityCompat
import com.alrivan.ui.activity.AlbumActivity
import com.alrivan.ui.activity.BaseActivity
import com.alrivan.ui.activity.CopyActivity
import com.alrivan.ui.activity.PreviewActivity
import app.media.dao.MediaModel
import app.gallery.album.AnalyticsConfig

class PermissionOrCopyAction : () -> Unit {

    /**
     * Set to 0 by the AlbumActivity constructor and 1 by the PreviewActivity one; the casts in
     * invoke rely on this pairing.
     */
    private val kind: Int
    private val activity: BaseActivity
    private val isSelected: Boolean

    constructor(activity: PreviewActivity, flag: Boolean) {
        this.kind = 1
        this.activity = activity
        this.isSelected = flag
    }

    constructor(flag: Boolean, activity: AlbumActivity) {
        this.kind = 0
        this.isSelected = flag
        this.activity = activity
    }

    override fun invoke() {
        when (kind) {
            0 -> {
                val albumActivity = activity as AlbumActivity
                if (isSelected) {
                    ActivityCompat.requestPermissions(albumActivity, AnalyticsConfig.storagePermissions(), 100)
                } else {
                    val intent = Intent()
                    intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                    intent.setData(Uri.fromParts("package", albumActivity.packageName, null))
                    albumActivity.permissionLauncher.launch(intent)
                }
            }
            else -> {
                BaseActivity.copyMedia.clear()
                val list = ArrayList<MediaModel>()
                val previewActivity = activity as PreviewActivity
                // Throws IllegalStateException when the preview has no current media, and by then
                // the shared list has already been cleared.
                val copyMedia = checkNotNull(previewActivity.currentMedia)
                list.add(copyMedia)
                BaseActivity.copyMedia = list
                // The flag is passed on as the isCopyOperation extra.
                previewActivity.startActivity(Intent(previewActivity, CopyActivity::class.java).putExtra("isCopyOperation", isSelected))
            }
        }
    }
}
