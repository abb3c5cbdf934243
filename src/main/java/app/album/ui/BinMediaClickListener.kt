/*
 * Forwards a tap on a bin grid thumbnail to the adapter's mediaClick, passing along the bound
 * position and media.
 */
package app.album.ui

import android.view.View
import app.media.dao.MediaModel

class BinMediaClickListener(
    val adapter: BinMediaAdapter,
    val position: Int,
    val media: MediaModel,
    val mode: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Both branches make the same call, so every mode value toggles the item.
        when (mode) {
            0 -> {
                adapter.mediaClick.toggleItemSelection(position, media)
            }

            else -> {
                adapter.mediaClick.toggleItemSelection(position, media)
            }
        }
    }
}
