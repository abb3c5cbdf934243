/*
 * Runs deferred control steps for the video preview. Mode 0 fades the play button out and chains a
 * mode 1 task that hides it when the fade ends. Any other mode rebuilds the seek bar and rewinds
 * to second 0.
 */
package app.preview

import android.view.View
import com.alrivan.ui.activity.PreviewActivity

class DelayedControlsTask(
    val owner: VideoPreviewFragment,
    val mode: Int, // 0 = fade out play button, 1 = hide play button, else = set up seek bar and rewind
) : Runnable {
    override fun run() {
        when (mode) {
            0 -> {
                if (!owner.paused) {
                    if (owner.activity != null && !(owner.activity as PreviewActivity).isFullscreen) {
                        owner.notifyPreviewActivity()
                    }
                    owner.binding.playButton.animate()
                        .alpha(0f)
                        .withEndAction(DelayedControlsTask(owner, 1))
                        .start()
                } else {
                    // When paused is set, the fade is skipped this one time and the flag is reset
                    // so later runs proceed.
                    owner.paused = false
                }
            }
            1 -> owner.binding.playButton.visibility = View.GONE
            else -> {
                owner.setupSeekBar()
                owner.seekToSecond(0)
            }
        }
    }
}
