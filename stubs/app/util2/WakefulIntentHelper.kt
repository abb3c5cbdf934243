// Stands for Firebase Messaging's wake-lock holder: releases the wake lock an intent was started with.
// No wake lock is taken here.
package app.util2

import android.content.Intent

object WakefulIntentHelper {
    @JvmStatic
    fun complete(intent: Intent) {}
}
