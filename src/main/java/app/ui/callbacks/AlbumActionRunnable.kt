/*
 * Runnable posted to the UI thread that calls one activity action chosen by index: 0 and 2 refresh
 * the layout, and any other index completes the update.
 */
package app.ui.callbacks

import com.alrivan.ui.activity.BaseActivity

class AlbumActionRunnable(
    private val activity: BaseActivity,
    private val index: Int
) : Runnable {
    override fun run() {
        when (index) {
            0 -> {
                activity.refreshLayout()
            }
            1 -> {
                activity.completeUpdate()
            }
            2 -> {
                activity.refreshLayout()
            }
            else -> {
                activity.completeUpdate()
            }
        }
    }
}
