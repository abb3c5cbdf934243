package adevents

/**
 * Told about a banner or native slot's failures: [onRequestFailed] for one failed request,
 * [onAdFailed] once the slot has no ad to show, so the screen can hide it.
 */
interface AdErrorListener {
    fun onRequestFailed()

    /**
     * Also called when no banner manager exists yet.
     */
    fun onAdFailed()
}
