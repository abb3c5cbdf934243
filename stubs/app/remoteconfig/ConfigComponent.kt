// Stands for Firebase Remote Config's component and its rollouts-state subscription handler: the
// subscriber set, the activated-config store and the executor subscribers are told on.
package app.remoteconfig

interface ConfigComponent {
    fun getConfig(): Config

    interface Config {
        val rolloutHandler: RolloutHandler
    }

    interface RolloutHandler {
        val limitAdTrackingEnabled: Any?
        val privateLimitId: Any?
        val isInternetAvailable: Any?
    }
}
