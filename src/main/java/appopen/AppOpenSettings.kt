package appopen

/**
 * The "appopen" section's settings: [preDelay] the delay before set-up (ms), [showLimit] the cap on
 * shows, [sequential] whether units load one after another.
 */
class AppOpenSettings {
    /**
     * Defaults: set-up starts without waiting, and units load one after another.
     */
    @JvmField var preDelay = 0
    @JvmField var showLimit = -1
    @JvmField var sequential = true
}
