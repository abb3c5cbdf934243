/*
 * Routes callbacks from native ad loading, Play services task chains, activity results, dependency
 * providers and event encoding to one target object, which each method casts to the type it
 * expects. The methods that serve several uses (handle, then(task) and onComplete) switch on kind
 * to pick a branch, while onNativeAdLoaded, apply, then(t) and onActivityResult ignore kind. A
 * target of the wrong type for the chosen method or kind fails with ClassCastException at the
 * first cast, before any side effect.
 */
package app.crashreport

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import nativead.NativeAdHolder
import app.config.ConfigLoader
import app.config.ConfigSnapshot
import app.config.ConfigUpdate
import app.inject.ProviderHandler
import app.inject.ValueProvider
import app.media.dao.MediaDao
import app.messaging.MessagingRpc
import app.remoteconfig.ConfigComponent
import app.reports.QueuedReport
import app.sessions.EventGDTLogger
import app.sessions.SessionEvent
import app.sessions.SessionEvents
import app.tasks.TaskCallback
import app.transport.PayloadTransformer
import app.ui.callbacks.AlbumActionRunnable
import app.util2.PendingResult
import app.util2.WakefulIntentHelper
import com.alrivan.ui.activity.BaseActivity
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.io.IOException
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executor
import java.util.concurrent.ScheduledFuture

/**
 * Implements several callback interfaces at once; [kind] selects the behaviour
 * of the methods that are shared by more than one caller.
 */
class CallbackAdapter(private val target: Any, private val kind: Int) :
    ProviderHandler,
    NativeAd.OnNativeAdLoadedListener,
    Continuation<Any?, Any?>,
    OnCompleteListener<Any?>,
    ActivityResultCallback<Any?>,
    SuccessContinuation<Any?, Any?>,
    PayloadTransformer {

    /**
     * Destroys the holder's previous ad before storing the new one, so only the newest ad stays
     * referenced; refresh runs last so it sees the new ad.
     */
    override fun onNativeAdLoaded(nativeAd: NativeAd) {
        val holder = this.target as NativeAdHolder
        val previousAd = holder.nativeAd
        previousAd?.destroy()
        holder.nativeAd = nativeAd
        holder.refresh()
    }

    /**
     * Encodes the session event to text with the shared encoder, logs that text at debug level,
     * and returns it as UTF-8 bytes for the transport.
     */
    override fun apply(t: Any?): Any {
        val value = t as SessionEvent
        val logger = this.target as EventGDTLogger
        val encoded = SessionEvents.SESSION_EVENT_ENCODER.encode(value)
        Log.d("EventGDTLogger", "Session Event: $encoded")
        val bytes = encoded.toByteArray(Charsets.UTF_8)
        return bytes
    }

    /**
     * Kind 0 publishes the provided native component into the target proxy. Any other kind
     * registers the target updater as a rollout subscriber and starts a config load.
     */
    override fun handle(provider: ValueProvider) {
        when(this.kind) {
            0 -> {
                val proxy: NativeComponentProxy = this.target as NativeComponentProxy
                if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
                    Log.d("FirebaseCrashlytics", "Crashlytics native component now available.", null)
                }
                // provider.get() is called only here, once the component has become available, and
                // the result is stored in availableComponent.
                proxy.availableComponent.set(provider.get() as NativeComponentProxy)
            }

            else -> {
                val handler = (provider.get() as ConfigComponent).getConfig().rolloutHandler
                val subscribers = handler.limitAdTrackingEnabled as MutableSet<Any?>
                val updater = this.target as RolloutStateUpdater
                // The updater joins the subscriber set before the config load starts, so it is
                // already registered when a load result arrives.
                subscribers.add(updater)
                val task = (handler.privateLimitId as ConfigLoader).loadConfig()
                val listener = TaskCallback(handler, task, updater, 12)
                // The TaskCallback runs only if the load succeeds, on the executor held in
                // isInternetAvailable; a failed load reaches no listener attached here.
                task.addOnSuccessListener(handler.isInternetAvailable as Executor, listener)
                if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
                    Log.d("FirebaseCrashlytics", "Registering RemoteConfig Rollouts subscriber", null)
                }
            }
        }
    }

    /**
     * The incoming update is only cast. The result is an already completed task holding the target
     * snapshot, so the next step in the chain receives that snapshot.
     */
    override fun then(t: Any?): Task<Any?> {
        val update = t as ConfigUpdate
        val snapshot = this.target as ConfigSnapshot
        val task = Tasks.forResult<Any?>(snapshot)
        return task
    }

    override fun then(task: Task<Any?>): Any? {
        when(this.kind) {
            3 -> {
                // Success yields true even when the report file can't be deleted, which only logs
                // a warning. Failure logs the task's exception and yields false.
                val enqueued = if (task.isSuccessful) {
                    val report = task.result as QueuedReport
                    val logger = CrashLogger.instance
                    logger.debug("Crashlytics report successfully enqueued to DataTransport: " + report.reportId)
                    val reportFile = report.file
                    // The report file is deleted only after the report has reached the transport,
                    // so a failed enqueue leaves it on disk.
                    if (reportFile.delete()) {
                        logger.debug("Deleted report file: " + reportFile.path)
                    } else {
                        logger.warning("Crashlytics could not delete report file: " + reportFile.path, null)
                    }
                    true
                } else {
                    Log.w("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport", task.exception)
                    false
                }
                return enqueued
            }
            4 -> {
                val latch = this.target as CountDownLatch
                // Releases whatever thread waits on the latch. The task's outcome is not examined,
                // and null is returned.
                latch.countDown()
                return null
            }
            else -> {
                val rpc = this.target as MessagingRpc
                // getResult rethrows an IOException cause as it is; other failures surface as
                // RuntimeExecutionException. A null bundle is treated as the service being
                // unavailable.
                val result = task.getResult(IOException::class.java) as Bundle?
                val bundle = result ?: throw IOException("SERVICE_NOT_AVAILABLE")
                // Precedence is registration_id, then unregistered, then error. For example,
                // error=RST throws INSTANCE_ID_RESET, any other error string e throws
                // IOException(e), and a bundle with none of the three keys is logged with a stack
                // trace and throws SERVICE_NOT_AVAILABLE.
                return bundle.getString("registration_id")
                    ?: bundle.getString("unregistered")
                    ?: run {
                        val error = bundle.getString("error")
                        if ("RST" == error) {
                            throw IOException("INSTANCE_ID_RESET")
                        }
                        if (error != null) {
                            throw IOException(error)
                        }
                        Log.w("FirebaseMessaging", "Unexpected response: $bundle", Throwable())
                        throw IOException("SERVICE_NOT_AVAILABLE")
                    }
            }
        }
    }

    override fun onActivityResult(result: Any?) {
        val activityResult = result as ActivityResult
        val activity = this.target as BaseActivity
        // Any non-OK code, for example RESULT_CANCELED, posts AlbumActionRunnable with 2 to the UI
        // thread. RESULT_OK does nothing.
        if (activityResult.resultCode != Activity.RESULT_OK) {
            activity.runOnUiThread(AlbumActionRunnable(activity, 2))
        }
    }

    /**
     * Kind 7 completes the pending result with null, kind 6 passes the intent to
     * WakefulIntentHelper.complete, and any other kind cancels the scheduled future without
     * interrupting it. No branch reads whether the task succeeded.
     */
    override fun onComplete(task: Task<Any?>) {
        when(this.kind) {
            7 -> {
                val pending = this.target as PendingResult
                val completion = pending.completion
                completion.trySetResult(null)
            }
            6 -> {
                WakefulIntentHelper.complete(this.target as Intent)
                return
            }

            else -> {
                (this.target as ScheduledFuture<*>).cancel(false)
            }
        }
    }
}
