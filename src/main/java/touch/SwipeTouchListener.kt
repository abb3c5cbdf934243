package touch

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import app.preview.SwipeDownFragment

/** Hands a page's touches to its swipe-down-to-close check and leaves them unconsumed. */
class SwipeTouchListener(private val owner: SwipeDownFragment, private val kind: Int) : View.OnTouchListener {
    /**
     * performClick is not called, so the accessibility lint is silenced.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        owner.handleTouchEvent(event)
        // false leaves the event to the view, so its own scrolling and clicks still work.
        return false
    }
}
