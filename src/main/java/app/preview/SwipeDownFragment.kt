/*
 * Detects a quick downward swipe from a touch sequence and then finishes the hosting activity,
 * unless the stored preference turns this off. Touches arrive through handleTouchEvent, which
 * records the down point and time and marks any second pointer. It judges the gesture on up or
 * cancel, then resets that mark.
 */
package app.preview

import android.content.Context
import android.view.MotionEvent
import androidx.fragment.app.Fragment

/**
 * Base fragment that closes its activity on a quick single-finger downward swipe,
 * if the "allow_downgesture" preference is enabled.
 */
abstract class SwipeDownFragment : Fragment() {

    private var downX = 0f
    private var downY = 0f
    private var downTime = 0L
    private var multiTouch = false

    private val swipeThreshold = 100f
    private val maxSwipeDuration = 300

    fun handleTouchEvent(event: MotionEvent) {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downTime = System.currentTimeMillis()
                downX = event.rawX
                downY = event.rawY
            }

            MotionEvent.ACTION_POINTER_DOWN -> {
                multiTouch = true
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Deltas are start minus end, so a downward move is negative. Down at y 500 and up
                // at y 650, with 20 px sideways, gives deltaY -150, which passes the 100 px
                // threshold if the gesture took under 300 ms.
                val deltaX = downX - event.rawX
                val deltaY = downY - event.rawY
                val elapsed = System.currentTimeMillis() - downTime

                if (!multiTouch
                    && kotlin.math.abs(deltaY) > kotlin.math.abs(deltaX)
                    && deltaY < -swipeThreshold
                    && elapsed < maxSwipeDuration
                ) {
                    val ctx = context
                    if (ctx != null) {
                        val prefs = ctx.applicationContext
                            .getSharedPreferences("Gallery_Preference", Context.MODE_PRIVATE)
                        // A missing key counts as enabled.
                        if (prefs.getBoolean("allow_downgesture", true)) {
                            activity?.finish()
                            // exit animation resource
                            activity?.overridePendingTransition(0, 2130771980)
                        }
                    }
                }
                // Cleared after every evaluated gesture, whether or not it closed the activity, so
                // the next gesture starts as single-touch.
                multiTouch = false
            }
        }
    }

    abstract fun applyControlsHidden(hidden: Boolean)
}
