package analytics

import com.google.firebase.analytics.FirebaseAnalytics

/** The app's one FirebaseAnalytics, made on first use by its callers under [lock]. */
object FirebaseAnalyticsHolder {
    /**
     * Stays null until a caller creates it while holding lock.
     */
    @JvmField
    var instance: FirebaseAnalytics? = null

    /**
     * Callers synchronize on this object so only one instance is created.
     */
    @JvmField
    val lock = Any()
}
