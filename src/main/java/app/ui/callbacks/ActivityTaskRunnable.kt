package app.ui.callbacks

import com.alrivan.ui.activity.CopyActivity

/** UI-thread step after the copy screen's albums were loaded (kind 1): shows them. */
class ActivityTaskRunnable(private val activity: CopyActivity, private val kind: Int) : Runnable {
    override fun run() {
        activity.showAlbums()
    }
}
