/*
 * Toggles the hidden-controls state of the SlideShowActivity on a tap. Hiding calls hideSystemUi,
 * while showing brings back the action bar and the stable fullscreen layout flags, and
 * updateControlsAlpha then applies the change. Mode 0 (image) and mode 1 (GIF) run the same code.
 */
package app.gallery

import android.view.View
import com.alrivan.mediaAnim.SlideShowActivity

/** View click behaviour controller for [MediaFragment]. */
class MediaClickListener(
  val media: MediaFragment,
  mode: Int
) : View.OnClickListener {
  val mode = mode

  override fun onClick(v: View?) {
    when (mode) {
      0 -> {
        // Tapping the image
        with((media.activity as SlideShowActivity)) {
          // The flag flips first, so the branch below acts on the new state.
          controlsHidden = !controlsHidden

          if (controlsHidden) {
            hideSystemUi()
          } else {
            supportActionBar?.show()
            // These flags keep content laid out behind the system bars while the bars are shown,
            // so the page does not resize.
            window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
              or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
              or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
          }

          updateControlsAlpha()
        }
      }
      else -> {
        // Tapping the GIF
        with((media.activity as SlideShowActivity)) {
          controlsHidden = !controlsHidden
          if (controlsHidden) {
            hideSystemUi()
          } else {
            supportActionBar?.show()
            window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
              or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
              or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
          }

          updateControlsAlpha()
        }
      }
    }
  }
}
