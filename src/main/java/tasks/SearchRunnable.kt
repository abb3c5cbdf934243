package tasks

import adevents.AdErrorListener
import ads.ActivityCounter
import android.view.View
import com.alrivan.ui.activity.SearchActivity
import tracking.ErrorTracker

/** Kind 14: loads the banner into the search screen's strip, which hides when no ad comes. */
class SearchRunnable(private val activity: SearchActivity, private val kind: Int) : Runnable, AdErrorListener {
    override fun run() {
        ActivityCounter.loadBanner(activity.binding.searchBanner, this)
    }

    override fun onRequestFailed() {
        // A failed request leaves the strip showing; only a slot left without an ad hides it.
        ErrorTracker.record(2, "bannerErrors")
    }

    override fun onAdFailed() {
        ErrorTracker.record(4, "bannerErrors")
        activity.binding.searchBanner.visibility = View.GONE
    }
}
