/*
 * Turns each animator frame into a fake-drag step on the activity's pager. The animated integer is
 * treated as a running total, and only the change since the previous frame is passed on.
 */
package app.gallery

import android.animation.ValueAnimator
import com.alrivan.mediaAnim.SlideShowActivity

class FakeDragUpdateListener(val activity: SlideShowActivity) :
    ValueAnimator.AnimatorUpdateListener {
    var lastValue = 0
    val forward = true
    override fun onAnimationUpdate(animation: ValueAnimator) {
        if (activity.binding.pager.isFakeDragging) {
            val value = animation.animatedValue as Int
            // For example, values 0, 120, 300 drag the pager by -120 and then by -180.
            val dragValue = (value - lastValue).toFloat()
            lastValue = value
            try {
                if (forward) {
                    activity.binding.pager.fakeDragBy(dragValue * -1.0f)
                } else {
                    activity.binding.pager.fakeDragBy(dragValue * 1.0f)
                }
            } catch (e: Exception) {
                activity.stopSlideshow()
            }
        }
    }
}
