package app.album.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Long-press on an album row: starts the adapter's selection mode if it is not on yet and selects
 * the row. Kind 0 serves [AlbumCardAdapter], any other kind [AlbumGridAdapter].
 */
class AlbumLongClickListener(
    private val adapter: RecyclerView.Adapter<*>,
    private val position: Int,
    private val kind: Int
) : View.OnLongClickListener {
    override fun onLongClick(v: View?): Boolean {
        // Kind 0 pairs with AlbumCardAdapter; any other value casts to AlbumGridAdapter and throws
        // for another adapter type.
        if (kind == 0) {
            val owner = adapter as AlbumCardAdapter
            // startActionMode runs onCreateActionMode, which sets actionMode, so further long
            // presses reuse the open mode.
            if (owner.actionMode == null) owner.activity.startActionMode(owner.actionModeCallback)
            // Selecting after the mode starts means countView exists, so the first count is shown
            // at once.
            owner.setAlbumSelected(position, true)
        } else {
            val owner = adapter as AlbumGridAdapter
            if (owner.actionMode == null) owner.activity.startActionMode(owner.selectionHelper)
            owner.setItemSelected(position, true)
        }
        // Returning true consumes the long press, so no click fires on release.
        return true
    }
}
