// Stand-in for Play In-App Review (com.google.android.play:review) internals. There is no store
// here: the service has no connection, so requestReviewFlow ends in "Play Store not found".
package review

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import shared.PlayLogger
import java.util.concurrent.atomic.AtomicInteger

class ReviewManagerImpl(@JvmField val service: ReviewService) {
    fun launchReviewFlow(activity: Activity, reviewInfo: Any?): Task<Any> =
        Tasks.forException(IllegalStateException("No store to show a review in"))
}

class ReviewService(context: Context) {
    @JvmField
    val packageName: String = context.packageName

    /** The connection to the store's review service; null when no store is installed. */
    @JvmField
    val connection: ReviewConnection? = null

    companion object {
        @JvmField
        val LOG = PlayLogger("ReviewService")
    }
}

class ReviewConnection {
    @JvmField
    val lock = Any()

    @JvmField
    val pendingSources: MutableSet<TaskCompletionSource<Any>> = HashSet()

    @JvmField
    val activeCount = AtomicInteger()

    @JvmField
    val logger = PlayLogger("ReviewService")

    fun handler() = Handler(Looper.getMainLooper())
}

/** A request to the store's review service; never sent, as there is no connection. */
class ReviewRequest(val owner: Any, val source: TaskCompletionSource<Any>, val request: Any, val kind: Int) : Runnable {
    override fun run() {}
}
