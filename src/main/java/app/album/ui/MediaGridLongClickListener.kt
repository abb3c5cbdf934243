/*
 * Handles a long press on a media grid cell, with the same steps for every category. Unless the
 * adapter is in multiSelect mode without startSelectionOnCreate, it starts the action mode when
 * not already selecting and then selects the pressed cell. In that multiSelect case the press
 * instead acts as a plain click.
 */
package app.album.ui

import android.view.View
import app.media.dao.MediaModel

internal class MediaGridLongClickListener(
    private val position: Int,
    private val category: Int,
    private val media: MediaModel,
    private val owner: MediaGridAdapter
) : View.OnLongClickListener {
    override fun onLongClick(v: View): Boolean {
        when (category) {
            0 -> {
                val callback = owner.clickCallback
                if (!owner.multiSelect || owner.startSelectionOnCreate) {
                    if (!owner.selectionMode) {
                        owner.activity.startActionMode(owner.actionModeCallback)
                    }
                    owner.setItemSelected(true, position, true)
                } else {
                    callback.onMediaClick(media)
                }
            }


            else -> {
                val callback = owner.clickCallback
                if (!owner.multiSelect || owner.startSelectionOnCreate) {
                    if (!owner.selectionMode) {
                        owner.activity.startActionMode(owner.actionModeCallback)
                    }
                    owner.setItemSelected(true, position, true)
                } else {
                    callback.onMediaClick(media)
                }
            }

        }

        // Returning true consumes the press, so no ordinary click follows it.
        return true
    }
}
