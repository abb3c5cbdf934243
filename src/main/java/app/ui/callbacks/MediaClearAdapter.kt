/*
 * Detaches the media list's adapter, then asks the activity to reload its media.
 */
package app.ui.callbacks

import com.alrivan.ui.activity.MediaActivity

class MediaClearAdapter(val activity: MediaActivity) : () -> Unit {
    override fun invoke() {
        activity.binding.recyclerView.adapter = null
        activity.reloadMedia()
    }
}
