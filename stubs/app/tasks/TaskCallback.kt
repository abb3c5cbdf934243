// Stands for Crashlytics' listener that hands the activated rollouts to a new subscriber.
package app.tasks

import com.google.android.gms.tasks.OnSuccessListener

class TaskCallback(val handler: Any?, val task: Any?, val subscriber: Any?, val kind: Int) : OnSuccessListener<Any?> {
    /**
     * Does nothing here; Crashlytics passes the rollouts on to the subscriber.
     */
    override fun onSuccess(result: Any?) {}
}
