// Stand-in for Play Core's listener that drops a finished request from its connection.
package tasks

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import review.ReviewConnection

class SourceCleanupListener(val connection: ReviewConnection, val source: TaskCompletionSource<Any>, val flag: Boolean) :
    OnCompleteListener<Any> {
    override fun onComplete(task: Task<Any>) {
        synchronized(connection.lock) { connection.pendingSources.remove(source) }
    }
}
