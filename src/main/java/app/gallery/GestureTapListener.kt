/*
 * Turns single taps on a media fragment into actions chosen by kind. Kind 0 toggles the system UI
 * on a VideoPlayerFragment. Any other kind treats the host as a VideoPreviewFragment, which either
 * notifies its preview activity or, when instantChange is on, pages the activity's view pager from
 * taps on the screen edges. Double taps are consumed without any action.
 */
package app.gallery

import android.view.GestureDetector
import android.view.MotionEvent
import app.preview.SwipeDownFragment
import app.preview.VideoPreviewFragment
import com.alrivan.ui.activity.PreviewActivity

/**
 * Maneja los toques sobre los fragmentos de medios. Con cambio instantáneo, un toque
 * en los bordes de la pantalla pasa a la página anterior o siguiente.
 */
class GestureTapListener(private val host: SwipeDownFragment, private val kind: Int) :
    GestureDetector.SimpleOnGestureListener() {

    override fun onSingleTapConfirmed(event: MotionEvent): Boolean {
        when (kind) {
            0 -> {
                // The host passed with kind 0 must be a VideoPlayerFragment, since the cast throws
                // ClassCastException for any other fragment.
                val self = host as VideoPlayerFragment
                    self.toggleSystemUi()
            }
            else -> {
                val self = host as VideoPreviewFragment
                if (!self.instantChange) {
                    self.notifyPreviewActivity()
                } else {
                    val width = self.binding.root.width
                    // Each edge band is a seventh of the root width. With a width of 1080 the band
                    // is 154 px, so a rawX up to 154 goes back a page, a rawX from 926 goes
                    // forward, and any tap in between notifies the activity.
                    val thirdPortion = width / 7
                    if (event.rawX <= thirdPortion) { // PREVIOUS
                        if (self.activity != null) {
                            val previewActivity = self.activity as PreviewActivity
                            val mViewPager = previewActivity.binding.viewPager
                            // Passing false switches the page at once, without a smooth scroll.
                            mViewPager.setCurrentItem(mViewPager.currentItem - 1, false)
                        }
                    } else if (event.rawX >= width - thirdPortion) { // NEXT
                        if (self.activity != null) {
                            val previewActivity = self.activity as PreviewActivity
                            val mViewPager = previewActivity.binding.viewPager
                            mViewPager.setCurrentItem(mViewPager.currentItem + 1, false)
                        }
                    } else self.notifyPreviewActivity()
                }
            }
        }
        return true
    }

    override fun onDoubleTap(event: MotionEvent): Boolean {
        return true
    }
}
