package app.ui.callbacks

import android.view.View
import app.gallery.album.AnalyticsConfig
import app.media.dao.MediaModel
import analytics.FirebaseAnalyticsHolder
import com.alrivan.ui.activity.StoryActivity
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Close and share buttons of the story preview; both log an analytics event.
 */
class StoryClickListener(
    val activity: StoryActivity,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View?) { when (kind) {
        0 -> {
            // The outer check avoids locking once the FirebaseAnalytics instance exists. The inner
            // check under the lock keeps two threads from both creating it.
            if (FirebaseAnalyticsHolder.instance == null) {
                synchronized(FirebaseAnalyticsHolder.lock) {
                    if (FirebaseAnalyticsHolder.instance == null) {
                        val aPPInstance = w5.f_2.c()
                        aPPInstance.a()
                        val fbAnalytics = FirebaseAnalytics.getInstance(aPPInstance.a)
                        FirebaseAnalyticsHolder.instance = fbAnalytics
                    }
                }
            }
            val analyticsInstance = FirebaseAnalyticsHolder.instance
            analyticsInstance!!.a.f(null, null, "story_preview_click_close", false)
            activity.finish()
        }
        else -> {
            if (FirebaseAnalyticsHolder.instance == null) {
                synchronized(FirebaseAnalyticsHolder.lock) {
                    if (FirebaseAnalyticsHolder.instance == null) {
                        val aPPInstance = w5.f_2.c()
                        aPPInstance.a()
                        val fbAnalytics = FirebaseAnalytics.getInstance(aPPInstance.a)
                        FirebaseAnalyticsHolder.instance = fbAnalytics
                    }
                }
            }
            val analyticsInstance = FirebaseAnalyticsHolder.instance
            analyticsInstance!!.a.f(null, null, "story_preview_click_share", false)
            // shares every item that is not marked as selected
            val arrayList = arrayListOf<MediaModel>()
            for (next2 in activity.mediaItems) {
                // Every element of mediaItems must be a MediaModel, or this cast throws.
                if (!(next2 as MediaModel).isSelected && !next2.isAd) {
                    arrayList.add(next2)
                }
            }
            val settingsActivity = activity
            // If every item is selected, an empty list is still passed.
            AnalyticsConfig.shareMedia(settingsActivity, arrayList)
        }
    } }
}
