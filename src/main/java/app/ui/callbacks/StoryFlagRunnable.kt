package app.ui.callbacks

import com.alrivan.ui.activity.StoryActivity

/**
 * Posted after the long-press timeout. Action 0 flags the right side, others the left; the flag
 * check stops a second pauseStory.
 */
class StoryFlagRunnable(private val activity: StoryActivity, private val action: Int) : Runnable {
    override fun run() {
        if (action == 0) {
            //long press on the right side pauses the story
            if (!(activity).rightLongPress) {
                (activity).rightLongPress = true
                (activity).pauseStory()
            }
        } else {
            //long press on the left side pauses the story
            if (!(activity).leftLongPress) {
                (activity).leftLongPress = true
                (activity).pauseStory()
            }
        }
    }
}
