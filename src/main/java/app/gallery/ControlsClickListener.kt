/*
 * Handles clicks for a VideoPlayerFragment: mode 0 toggles the system UI, and any other mode
 * toggles playback.
 */
package app.gallery

import android.view.View

/** View click behaviour controller for [VideoPlayerFragment]. */
class ControlsClickListener(
  val owner: VideoPlayerFragment,
  val mode: Int
) : View.OnClickListener {
  override fun onClick(v: View?) {
    when (mode) {
      0 -> {
        owner.toggleSystemUi()
      }
      else -> {
        // Toggle playback
        if (owner.activity != null
          && owner.isAdded
        ) {
          // The isPlaying flag picks the action, so each click flips between paused and playing.
          if (owner.isPlaying) {
            owner.pausePlayback()
          } else {
            owner.startPlayback()
          }
        }
      }
    }
  }
}
