/*
 * Mode 0 casts the owner to VideoPlayerFragment and any other mode casts it to
 * VideoPreviewFragment. Both paths send each touch to the swipe handler only at zoom 1, and always
 * send it to the detector.
 */
package app.gallery

import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import app.preview.SwipeDownFragment
import app.preview.VideoPreviewFragment

/**
 * Passes touches to the swipe handler while the view is not zoomed, then to
 * the gesture detector.
 */
class GestureTouchListener(
  val owner: SwipeDownFragment,
  val detector: GestureDetector,
  val mode: Int
) : View.OnTouchListener {
  override fun onTouch(v: View?, event: MotionEvent?): Boolean {
    when (mode) {
      0 -> {
        with(owner as VideoPlayerFragment) {
          // A zoom of exactly 1 means the content is not zoomed in, so panning a zoomed view never
          // starts a swipe-down.
          if (binding.gestureLayout.controller.state.zoom == 1f) {
            handleTouchEvent(event!!)
          }
          detector.onTouchEvent(event!!)

          // Returning false leaves the event unconsumed, so the view still gets its normal touch
          // handling.
          return false
        }

      }
      else -> {
        with(owner as VideoPreviewFragment) {
          if (binding.gestureLayout.controller.state.zoom == 1f) {
            handleTouchEvent(event!!)
          }
          detector.onTouchEvent(event!!)

          return false
        }

      }
    }
  }
}
