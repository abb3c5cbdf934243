/*
 * Handles touches on the two halves of the story screen: action 0 is the right half and any other
 * value the left. A down event posts a StoryFlagRunnable after the activity's long-press timeout.
 * If it fires before the finger lifts, it sets that side's long-press flag and pauses the story.
 * On the up event the pending runnable is removed. A short tap then calls moveStory, with false on
 * the left and true on the right, while a long press resumes the story, and the flag is reset
 * either way.
 */
package app.ui.callbacks

import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import com.alrivan.ui.activity.StoryActivity

class StoryTouchListener(private val activity: StoryActivity, private val action: Int) : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        if (action != 0) {
            when (event.action) {
                // Each press stores a fresh Handler and runnable on the activity, so the matching
                // up event can cancel exactly that pending callback.
                MotionEvent.ACTION_DOWN -> {
                    //handling on the left side
                    System.currentTimeMillis()
                    (activity).leftLongPress = false
                    (activity).leftHandler = Handler(Looper.getMainLooper())
                    (activity).leftRunnable = StoryFlagRunnable(
                        activity,
                        1
                    )
                    (activity).leftHandler!!.postDelayed(
                        (activity).leftRunnable!!, (activity).longPressTimeout
                    )
                    // Returning true for the down event is what makes the view receive the later
                    // move and up events of this gesture.
                    return true
                }

                MotionEvent.ACTION_MOVE -> return true
                MotionEvent.ACTION_UP -> {
                    //handling on the left side
                    if ((activity).leftHandler != null) (activity).leftHandler!!.removeCallbacks((activity).leftRunnable!!)
                    if (!(activity).leftLongPress) {
                        (activity).moveStory(false)
                    } else {
                        System.currentTimeMillis()
                        (activity).resumeStory()
                    }
                    (activity).leftLongPress = false
                    return true
                }
            }
            // Other events, such as a cancel, return false and leave the pending timer and the
            // flag as they are.
            return false
        }
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                //handling on the right side
                System.currentTimeMillis()
                (activity).rightLongPress = false
                (activity).rightHandler = Handler(Looper.getMainLooper())
                (activity).rightRunnable = StoryFlagRunnable(
                    activity,
                    0
                )
                (activity).rightHandler!!.postDelayed(
                    (activity).rightRunnable!!,
                    (activity).longPressTimeout
                )
                return true
            }

            MotionEvent.ACTION_MOVE -> return true
            MotionEvent.ACTION_UP -> {
                //handling on the right side
                if ((activity).rightHandler != null) (activity).rightHandler!!.removeCallbacks((activity).rightRunnable!!)
                if (!(activity).rightLongPress) {
                    (activity).moveStory(true)
                } else {
                    System.currentTimeMillis()
                    (activity).resumeStory()
                }
                (activity).rightLongPress = false
                return true
            }
        }
        return false
    }
}
