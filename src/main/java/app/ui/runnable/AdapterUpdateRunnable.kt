package app.ui.runnable

import android.annotation.SuppressLint
import app.album.ui.MediaGridAdapter

/** Redraws the grid after the favourite flags changed and ends the selection. Kind 15 is the only kind. */
class AdapterUpdateRunnable(private val adapter: MediaGridAdapter, private val kind: Int) : Runnable {
    @SuppressLint("NotifyDataSetChanged")
    override fun run() {
        // Touches the grid's views, so it must run on the main thread.
        adapter.notifyDataSetChanged()
        adapter.finishActionModeIfEmpty()
    }
}
