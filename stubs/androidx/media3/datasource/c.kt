// Stand-in for the Firebase Crashlytics task (R8 placed it under this name) that writes the
// rollout state of kind 4 to disk. No crash reports are kept here, so it writes nothing.
package androidx.media3.datasource

import app.metadata.UserMetadata

class c(val kind: Int, val holder: UserMetadata, val items: List<*>) : Runnable {
    override fun run() {
    }
}
