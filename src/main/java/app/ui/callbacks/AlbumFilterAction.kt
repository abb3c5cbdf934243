/*
 * Callback that logs an album-filter event to a lazily created, shared FirebaseAnalytics instance.
 * It then rebuilds the album list by dropping the recycler's adapter and asking the activity to
 * refresh.
 */
package app.ui.callbacks

import analytics.FirebaseAnalyticsHolder
import com.alrivan.ui.activity.AlbumActivity
import com.google.firebase.analytics.FirebaseAnalytics
import w5.f_2

class AlbumFilterAction(
    private val activity: AlbumActivity
) : () -> Unit {

    override fun invoke() {
        // Creates the shared analytics instance on first use
        if (FirebaseAnalyticsHolder.instance == null) {
            synchronized(FirebaseAnalyticsHolder.lock) {
                // Checked again under the lock so two threads that both pass the outer check still
                // create the instance only once.
                if (FirebaseAnalyticsHolder.instance == null) {
                    val app = f_2.c()
                    app.a()
                    FirebaseAnalyticsHolder.instance = FirebaseAnalytics.getInstance(app.a)
                }
            }
        }
        val analytics = FirebaseAnalyticsHolder.instance!!
        analytics.a.f(null, null, "alb_op_filter", false)
        activity.binding.recyclerviewAlbum.adapter = null
        activity.refreshAlbums()
    }
}
