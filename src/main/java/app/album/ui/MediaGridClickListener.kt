/*
 * Handles a tap on a media grid cell. In selection mode it flips the cell's selection, based on
 * whether owner.selectedItems holds the key for its position; otherwise it passes the media to
 * owner.clickCallback.onMediaClick. Every category takes the same path.
 */
package app.album.ui

import android.view.View
import app.media.dao.MediaModel

internal class MediaGridClickListener(
    private val position: Int,
    private val category: Int,
    private val media: MediaModel,
    private val owner: MediaGridAdapter
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (category) {
            0 -> {
                if (owner.selectionMode) {
                    // Passing the negation of current membership makes a tap on a selected cell
                    // deselect it, and a tap on an unselected cell select it.
                    owner.setItemSelected(
                        !owner.selectedItems.containsKey(owner.getItemKey(position)),
                        position, true
                    )
                } else {
                    owner.clickCallback.onMediaClick(media)
                }
            }


            else -> {
                if (owner.selectionMode) {
                    owner.setItemSelected(
                        !owner.selectedItems.containsKey(owner.getItemKey(position)),
                        position, true
                    )
                } else owner.clickCallback.onMediaClick(media)
            }

        }


    }
}
