/*
 * Shows the album story tip as a long toast when run, but only when kind is 20; any other kind
 * does nothing.
 */
package tasks

import android.app.Activity
import android.widget.Toast
import com.alrivan.R

/** The album screen's one-time tip (kind 20). */
class StoryTipRunnable(private val activity: Activity, private val kind: Int) : Runnable {
    override fun run() {
        if (kind == 20) Toast.makeText(activity, R.string.album_story_tip, Toast.LENGTH_LONG).show()
    }
}
