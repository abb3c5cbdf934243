/*
 * Takes each batch of loaded media and clears the loading flag once the batch is marked finished.
 * It publishes a copy as BaseActivity.sharedList and posts a TaskRunnable with that copy to the UI
 * thread. Both kind branches do the same work.
 */
package app.ui.callbacks

import app.media.dao.MediaModel
import com.alrivan.ui.activity.MediaActivity
import com.alrivan.ui.activity.BaseActivity
import app.dispatch.TaskRunnable

class MediaListCallback(val activity: MediaActivity, val kind: Int) : (ArrayList<MediaModel>, Boolean) -> Unit {
    override fun invoke(items: ArrayList<MediaModel>, finished: Boolean) {
        when (kind) {
            0 -> {
                if (finished) {
                    activity.loading = false
                }

                // The clone is a separate list, so later changes to items do not reach it.
                // ArrayList.clone is shallow, so the MediaModel objects themselves are still
                // shared.
                val copy = items.clone() as ArrayList<MediaModel>
                BaseActivity.sharedList = copy

                activity.runOnUiThread(TaskRunnable(3, copy, activity))
            }
            else -> {
                if (finished) {
                    activity.loading = false
                }

                val copy = items.clone() as ArrayList<MediaModel>
                BaseActivity.sharedList = copy

                activity.runOnUiThread(TaskRunnable(3, copy, activity))
            }
        }
    }
}
