// Stand-in for Firebase Crashlytics' record of one Remote Config rollout assignment.
package app.metadata

data class RolloutRecord(
    val rolloutId: String,
    val parameterKey: String,
    val parameterValue: String,
    val variantId: String,
    val templateVersion: Long
)
