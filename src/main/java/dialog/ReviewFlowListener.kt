package dialog

import android.app.Activity
import android.util.Log
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import kotlin.jvm.internal.Ref
import review.ReviewManagerImpl

/** Once the review info arrives, launches the in-app review flow; a failed request is only logged. */
class ReviewFlowListener(
    val reviewInfo: Ref.ObjectRef<Any?>,
    val manager: Ref.ObjectRef<Any?>,
    val activity: Activity,
    val mode: Int
) : OnCompleteListener<Any> {
    override fun onComplete(task: Task<Any>) {
        if (task.isSuccessful) {
            // The result is read only on success, since reading a failed task's result throws.
            reviewInfo.element = task.result
            (manager.element as ReviewManagerImpl).launchReviewFlow(activity, task.result)
        } else {
            // A failed request only logs; no flow is launched and reviewInfo stays unset.
            Log.w("ReviewFlow", "In-app review is not available", task.exception)
        }
    }
}
