/*
 * Handles clicks on preview controls by forwarding them to the owning fragment according to mode.
 */
package app.preview

import android.view.View

class ControlsClickListener(
    val owner: VideoPreviewFragment,
    val mode: Int, // 0 = notify preview activity, else = toggle play/pause
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (mode) {
            0 -> owner.notifyPreviewActivity()
            else -> {
                // Clicks are ignored once the fragment has no activity or is no longer added.
                if (owner.activity == null || !owner.isAdded) return
                if (owner.playingBeforeSeek) owner.pause() else owner.play()
            }
        }
    }
}
