package tracking

import android.util.Log

/**
 * Counts the ad slots' failures by key ("bannerErrors", "nativeErrors") and kind (2 a failed
 * request, 4 a slot left without an ad), and logs each one.
 */
object ErrorTracker {
    val counts = HashMap<String, Int>()

    @Synchronized
    fun record(type: Int, key: String) {
        // The key joins slot and kind, e.g. "bannerErrors/4"; the first failure counts as 1.
        val count = (counts["$key/$type"] ?: 0) + 1
        counts["$key/$type"] = count
        Log.d("AdErrors", "$key kind $type: $count")
    }
}
