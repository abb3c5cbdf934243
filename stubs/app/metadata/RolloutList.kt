// Stand-in for Firebase Crashlytics' list of rollout assignments kept with a crash report.
package app.metadata

interface RolloutList {
    /** Replaces the list; answers whether it changed. */
    fun update(records: List<RolloutRecord>): Boolean

    fun getItems(): List<RolloutRecord>
}
