/*
 * Ends the pager's fake drag when the driving animator finishes or is cancelled. After a normal
 * finish that lands on targetPage, the SlideShowActivity restarts or ends the slideshow.
 */
package app.gallery

import android.animation.Animator
import com.alrivan.mediaAnim.SlideShowActivity

class FakeDragAnimatorListener(val activity: SlideShowActivity, val targetPage: Int) :
    Animator.AnimatorListener {
    override fun onAnimationCancel(animation: Animator) {
        activity.binding.pager.endFakeDrag()
    }

    override fun onAnimationEnd(animation: Animator) {
        if (activity.binding.pager.isFakeDragging) {

            try {
                activity.binding.pager.endFakeDrag()
            } catch (e: Exception) {
                // If endFakeDrag throws, the slideshow is stopped, and the targetPage check below
                // still runs.
                activity.stopSlideshow()
            }
            if (activity.binding.pager.currentItem == targetPage) {
                activity.restartOrEnd()
            }
        }
    }

    override fun onAnimationRepeat(animation: Animator) {
    }

    override fun onAnimationStart(animation: Animator) {
    }
}
