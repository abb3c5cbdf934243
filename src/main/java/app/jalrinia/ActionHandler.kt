/*
 * Acts as a two-argument callback whose branch is chosen by variant, with captured holding the
 * object that branch needs. Variant 0 wraps a status code and the captured event list in a
 * DispatchRunnable of kind 0 and hands it to l0_2.M. Variant 1 compares an element with the entry
 * under the same key in captured's b lookup and returns an updated count. The other variants take
 * a loaded album list for AlbumActivity or CopyActivity, clear loadPending when the flag is set,
 * and post the UI update with runOnUiThread.
 */
package app.jalrinia

import com.facebook.internal.l0_2
import com.alrivan.ui.activity.AlbumActivity
import com.alrivan.ui.activity.CopyActivity
import app.media.dao.AlbumModel
import com.google.firebase.analytics.FirebaseAnalytics

import app.ui.callbacks.AlbumUpdateRunnable
import app.ui.callbacks.ActivityTaskRunnable

import analytics.FirebaseAnalyticsHolder

import yg.a1_2
import yg.w_2

/**
 * Extends Lambda with arity 2 so it fits wherever a two-argument Kotlin function is expected;
 * captured must match the cast of the branch that variant selects, or a ClassCastException is
 * thrown.
 */
class ActionHandler(
    val captured: Any?,
    val variant: Int
) : kotlin.jvm.internal.Lambda<Any?>(2), Function2<Any?, Any?, Any?> {

    override fun invoke(arg1: Any?, arg2: Any?): Any? {
        when (variant) {
            0 -> {
                val logQueue = captured as List<*>
                val response = arg1 as String
                val statusCode = arg2 as Int?

                l0_2.M(DispatchRunnable(0, statusCode, logQueue))
                return Unit
            }

            1 -> {
                val count = (arg1 as Number).toInt()
                val element = arg2 as xd.i_2
                val key = element.key
                val collectElement = (captured as ch.o_2).b.get(key)
                if (key === w_2.b) {
                    val collectJob = collectElement as a1_2?
                    var emissionParent: a1_2? = null
                    // walk up the parents, skipping scope coroutines, until the collecting job is found
                    var job: a1_2? = element as a1_2?
                    while (job != null) {
                        // The walk stops at the first job that is collectJob itself or is not a
                        // dh.s; running off the top leaves emissionParent null, which passes the
                        // check below only when collectJob is null too.
                        if (job === collectJob || job !is dh.s) {
                            emissionParent = job
                            break
                        }
                        job = job.parent
                    }
                    if (emissionParent !== collectJob) {
                        throw IllegalStateException(("Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of "
                                + emissionParent + ", expected child of " + collectJob
                                + ".\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'")
                                .toString())
                    }
                    // For the w_2.b key the count grows only when captured.b held a job under that
                    // key.
                    return if (collectJob != null) count + 1 else count
                }
                // Identity comparison: with count 2, the very instance stored under the key gives
                // 3, and any other element gives Int.MIN_VALUE.
                return if (element !== collectElement) Int.MIN_VALUE else count + 1
            }

            2 -> {
                val albums = arg1 as ArrayList<AlbumModel>
                val isChanged = arg2 as Boolean
                val activity = captured as AlbumActivity
                if (isChanged) activity.loadPending = false
                // The event is logged at most once per activity instance, and only for a non-empty
                // list.
                if (!albums.isEmpty() && !activity.albumShownLogged) {
                    // Double-checked locking: the outer check skips the lock once the instance
                    // exists, and the inner one stops two threads from both creating it.
                    if (FirebaseAnalyticsHolder.instance == null) {
                        synchronized(FirebaseAnalyticsHolder.lock) {
                            if (FirebaseAnalyticsHolder.instance == null) {
                                val app = w5.f_2.c()
                                app.a()
                                FirebaseAnalyticsHolder.instance = FirebaseAnalytics.getInstance(app.a)
                            }
                        }
                    }
                    val analytics = FirebaseAnalyticsHolder.instance!!
                    analytics.a.f(null, null, "alb_alb_shown", false)
                    activity.albumShownLogged = true
                }

                // The UI refresh is posted even for an empty list.
                activity.runOnUiThread(AlbumUpdateRunnable(albums,activity))
                return Unit
            }

            else -> {
                val albums = arg1 as ArrayList<AlbumModel?>
                val isChanged = arg2 as Boolean
                val activity = captured as CopyActivity
                if (isChanged) activity.loadPending = false
                // clone makes a shallow copy, so later changes to the caller's list leave
                // albumList alone while the elements stay shared.
                activity.albumList = albums.clone() as ArrayList<AlbumModel>
                activity.runOnUiThread(ActivityTaskRunnable(activity, 1))
                return Unit
            }
        }
    }
}
