// Stands for Firebase Messaging's bind request, finished by completing its task.
package app.util2

import com.google.android.gms.tasks.TaskCompletionSource

class PendingResult {
    @JvmField
    val completion = TaskCompletionSource<Any?>()
}
