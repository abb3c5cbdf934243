/*
 * Converts a rollout snapshot into RolloutRecord entries with shortened parameter values and
 * writes them into the user metadata's rollout list. It submits follow-up work only when the list
 * reports that its contents changed.
 */
package app.crashreport

import android.util.Log
import androidx.media3.datasource.c
import app.metadata.RolloutList
import app.metadata.RolloutRecord
import app.rollouts.RolloutSnapshot
import app.util2.ActionHandler
import app.metadata.UserMetadata

class RolloutStateUpdater(
    private val rolloutHolder: UserMetadata,
) {

    fun updateRolloutState(rolloutsState: RolloutSnapshot) {
        val holder = rolloutHolder
        val assignments = rolloutsState.rolloutAssignments
        // Each assignment maps to one record in the same order, and only parameterValue is
        // altered.
        val converted = assignments.map { assignment ->
            RolloutRecord(
                assignment.rolloutId,
                assignment.parameterKey,
                truncate(assignment.parameterValue),
                assignment.variantId,
                assignment.templateVersion
            )
        }
        // The update and the getItems read share one lock, so the submitted items match the state
        // just written even if another update runs concurrently.
        synchronized(holder.g as RolloutList) {
            if ((holder.g as RolloutList).update(converted)) {
                (holder.c as ActionHandler).submit(c(4, holder, (holder.g as RolloutList).getItems()))
            }
        }
        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
            Log.d("FirebaseCrashlytics", "Updated Crashlytics Rollout State", null)
        }
    }

    companion object {
        private const val MAX_TRANSLATION_SIZE = 256

        // keeps at most the first 256 characters of a value
        private fun truncate(value: String): String {
            // For example, a 300-character value becomes its first 256 characters, while a value
            // of exactly 256 is returned as it is.
            return if (value.length > MAX_TRANSLATION_SIZE) {
                value.substring(0, MAX_TRANSLATION_SIZE)
            } else {
                value
            }
        }
    }
}
