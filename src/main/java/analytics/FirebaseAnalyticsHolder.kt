package analytics

import com.google.firebase.analytics.FirebaseAnalytics

/**
 * The app's one FirebaseAnalytics, made on first use by its callers under [lock]. The code reads it
 * as instance, analytics or a, and the lock as lock or b.
 */
object FirebaseAnalyticsHolder {
    @JvmField
    var instance: FirebaseAnalytics? = null

    @JvmField
    val lock = Any()

    var analytics: FirebaseAnalytics?
        get() = instance
        set(value) {
            instance = value
        }

    var a: FirebaseAnalytics?
        get() = instance
        set(value) {
            instance = value
        }

    val b: Any
        get() = lock
}
