package app.gallery

import android.view.View
import com.alrivan.mediaAnim.SlideShowActivity

/** Delayed tasks that hide the play button or reset playback of a [VideoPlayerFragment]. */
class ControlsRunnable(
  val owner: VideoPlayerFragment,
  val mode: Int
) : Runnable {
  override fun run() {
    when (mode) {
      0 -> {
        // Fade out the play button, unless the flag asks to skip this time
        if (!owner.isPaused) {
          if (owner.activity != null &&
            !(owner.activity as SlideShowActivity).controlsHidden) {
            owner.toggleSystemUi()
          }
          // Mode 1 runs when the fade ends, so the button leaves the layout only after it is
          // invisible.
          owner.binding.playButton.animate()
            .alpha(0f)
            .withEndAction(ControlsRunnable(owner, 1))
            .start()
        } else {
          owner.isPaused = false
        }
      }
      1 -> {
        // Now hide the button
        owner.binding.playButton.visibility = View.GONE
      }
      else -> {
        // Any other mode refreshes the seek bar range before rewinding to 0.
        owner.updateSeekBarMax()
        owner.seekTo(0)
      }
    }
  }
}
