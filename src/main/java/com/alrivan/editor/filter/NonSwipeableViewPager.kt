/*
 * A ViewPager that ignores every touch, so pages change only from code, and that animates page
 * changes with a SpeedScroller placed into its private mScroller field by reflection when it is
 * built.
 */
package com.alrivan.editor.filter

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.animation.DecelerateInterpolator
import androidx.viewpager.widget.ViewPager
import app.photofilter.ui.SpeedScroller

class NonSwipeableViewPager : ViewPager {

    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs) {
        // Swap in a custom scroller to change the page scroll animation
        try {
            val scrollerField = ViewPager::class.java.getDeclaredField("mScroller")
            scrollerField.isAccessible = true
            val scroller = SpeedScroller(this.context, DecelerateInterpolator())
            // If the lookup or assignment throws, the trace is printed and the stock scroller
            // stays in use.
            scrollerField.set(this, scroller)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returning false here and in onTouchEvent means the pager neither takes touches from its
     * children nor handles drags.
     */
    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        return false
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return false
    }
}
