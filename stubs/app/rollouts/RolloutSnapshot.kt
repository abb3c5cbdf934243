// Stand-in for Firebase Remote Config's rollouts state handed to a subscriber.
package app.rollouts

interface RolloutSnapshot {
    val rolloutAssignments: Collection<Assignment>

    interface Assignment {
        val rolloutId: String
        val parameterKey: String
        val parameterValue: String
        val variantId: String
        val templateVersion: Long
    }
}
