// Stand-in for Firebase Remote Config as the app wraps it (no Firebase project here): a fetch that
// reaches no server and activates nothing new, and reads that answer the defaults the app gives it
// (numbers and flags by key, the ads JSON and the app's flag), 0 / false / "" where none is given.
package app.config

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class RemoteConfigSource(
    private val defaults: Map<String, Any> = emptyMap(),
    private val json: String = "",
    private val flag: Boolean = false
) {
    /** Completes at once with false: nothing new was fetched, the defaults stay active. */
    fun fetchAndActivate(): Task<Boolean> = Tasks.forResult(false)

    fun getLong(key: String): Long = (defaults[key] as? Number)?.toLong() ?: 0L

    fun getBoolean(): Boolean = flag

    /** The ads JSON. */
    fun getJson(): String = json
}
