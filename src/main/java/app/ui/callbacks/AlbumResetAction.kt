/*
 * Callback that drops the album recycler's adapter and refreshes the albums, like the filter
 * action but without logging an event.
 */
package app.ui.callbacks

import com.alrivan.ui.activity.AlbumActivity

class AlbumResetAction(
    private val activity: AlbumActivity
) : () -> Unit {

    override fun invoke() {
        activity.binding.recyclerviewAlbum.adapter = null
        activity.refreshAlbums()
    }
}
