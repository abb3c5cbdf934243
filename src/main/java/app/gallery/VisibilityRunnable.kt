package app.gallery

import views.showIf
import com.alrivan.ui.activity.PreviewActivity

/** Shows or hides a layout depending on the alpha it was animated to. */
class VisibilityRunnable(
  val target: Any,
  val alpha: Float,
  val mode: Int
) : Runnable {
  /**
   * Only an alpha of exactly 1f shows the view. Every other value hides it. target must be a
   * VideoPlayerFragment for modes 0 and 1, and a PreviewActivity otherwise.
   */
  override fun run() {
    when (mode) {
      0 -> {
        // Bottom layout of the video page
        with(target as VideoPlayerFragment) {
          binding.controls.showIf(alpha == 1f)
        }
      }
      1 -> {
        with(target as VideoPlayerFragment) {
          binding.playButton.showIf(alpha == 1f)
        }
      }
      else -> {
        with(target as PreviewActivity) {
          // Ad layout of the preview screen
          binding.lyAds.showIf(alpha == 1f)
        }
      }
    }
  }
}
