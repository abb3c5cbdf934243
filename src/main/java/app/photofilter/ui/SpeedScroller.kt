package app.photofilter.ui

import android.content.Context
import android.view.animation.Interpolator
import android.widget.Scroller

/** A pager scroller that turns every page in the same time. */
class SpeedScroller(context: Context, interpolator: Interpolator) : Scroller(context, interpolator) {
    private val duration = 500

    /**
     * The requested duration is ignored, so every scroll takes 500 ms whatever its distance.
     */
    override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int, duration: Int) {
        super.startScroll(startX, startY, dx, dy, this.duration)
    }
}
