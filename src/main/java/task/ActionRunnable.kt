package task

/** Runs [action] when posted; AlbumLoader posts its finishing callback with it. */
class ActionRunnable(private val kind: Int, private val action: () -> Unit) : Runnable {
    override fun run() {
        // Runs on whichever thread this runnable is posted to.
        action()
    }
}
