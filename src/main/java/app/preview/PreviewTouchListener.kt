package app.preview

import android.view.MotionEvent
import android.view.View
import com.alexvasilkov.gestures.views.GestureFrameLayout
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.alrivan.databinding.FragmentImageBinding

/**
 * Forwards touches to the fragment's swipe-down handling only while the
 * image is not zoomed in. Returning false keeps this as a passive observer.
 *
 * [kind]:
 *   0 = GestureFrameLayout  (unzoomed when controller.state.zoom == 1f)
 *   other = SubsamplingScaleImageView  (unzoomed when isZoomedOut())
 */
class PreviewTouchListener(
    private val binding: FragmentImageBinding,
    private val fragment: ImageFragment,
    private val kind: Int
) : View.OnTouchListener {

    /**
     * Swipe-to-close is checked only at base zoom, so panning or pinching a zoomed image never
     * closes the screen.
     */
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (kind) {
            0 -> {
                val gesture = binding.gifFrame as GestureFrameLayout
                if (gesture.controller.state.zoom == 1.0f) {
                    fragment.handleTouchEvent(event)
                }
            }
            else -> {
                val scale = binding.tiledImage as SubsamplingScaleImageView
                if (scale.scale <= scale.minScale) {
                    fragment.handleTouchEvent(event)
                }
            }
        }
        // Always false, so the view's own zoom and pan handling still receives every event.
        return false
    }
}
