// Stand-in for FirebaseApp (firebase-common): the default Firebase app, bound to this process's
// Application; checkAvailable stands for the check that the app has not been deleted.
package core

import android.content.Context

class AppInstance private constructor(val context: Context) {
    fun checkAvailable() {}

    companion object {
        private var instance: AppInstance? = null

        @JvmStatic
        @Synchronized
        fun getInstance(): AppInstance = instance ?: AppInstance(
            Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Context
        ).also { instance = it }
    }
}
