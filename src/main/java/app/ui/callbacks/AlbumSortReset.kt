/*
 * Logs the sort event, detaches the album list's adapter, then has the activity refresh its
 * albums.
 */
package app.ui.callbacks

import com.alrivan.ui.activity.AlbumActivity
import app.gallery.album.AnalyticsConfig

class AlbumSortReset(val activity: AlbumActivity) : () -> Unit {
    override fun invoke() {
        AnalyticsConfig.logEvent("alb_op_sort")
        activity.binding.recyclerviewAlbum.adapter = null
        activity.refreshAlbums()
    }
}
