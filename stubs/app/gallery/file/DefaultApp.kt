// Stand-in for Firebase's default FirebaseApp (firebase-common) as the storage prompt reaches it:
// getInstance(), checkNotDeleted() and its application context. No server is reached.
package app.gallery.file

import android.content.Context

class DefaultApp private constructor(val applicationContext: Context) {
    fun checkNotDeleted() {}

    companion object {
        private var instance: DefaultApp? = null

        /** The default app, made from the running Application (FirebaseInitProvider does this on a device). */
        @Synchronized
        fun getInstance(): DefaultApp = instance ?: DefaultApp(
            Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Context
        ).also { instance = it }
    }
}
