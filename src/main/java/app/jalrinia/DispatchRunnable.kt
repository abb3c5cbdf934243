/*
 * Runs one of many small actions chosen by kind, with first and second as untyped arguments that
 * each branch casts to the types it expects, so a mismatched pair throws ClassCastException only
 * when run. Kind 0 re-queues events into EventCache on retryable status codes. Kind 18 restarts
 * IndexingManager's repeating timer and clears its lastHash. Kind 19 then relies on that cleared
 * hash to decide whether to send an index update. Kind 22 builds filter thumbnails for
 * ThumbnailListFragment. Most other kinds forward their two arguments to a listener or static
 * helper, and several do nothing.
 */
package app.jalrinia

import android.content.Context
import android.content.res.AssetManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.SurfaceTexture
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.webkit.WebView

import androidx.browser.trusted.TrustedWebActivityServiceConnectionPool
import androidx.constraintlayout.motion.widget.ViewTransition
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.strictmode.FragmentStrictMode
import androidx.fragment.app.strictmode.Violation
import androidx.media3.common.SimpleBasePlayer
import androidx.media3.common.util.NetworkTypeObserver
import androidx.media3.common.util.Util
import androidx.media3.exoplayer.audio.AudioRendererEventListener
import androidx.media3.exoplayer.audio.AudioSink
import androidx.media3.exoplayer.audio.DefaultAudioSink
import androidx.media3.exoplayer.video.spherical.SphericalGLSurfaceView
import androidx.profileinstaller.ProfileInstaller
import androidx.profileinstaller.ProfileInstallerInitializer
import androidx.work.impl.WorkerWrapper
import androidx.work.impl.constraints.ConstraintListener
import androidx.work.impl.constraints.trackers.ConstraintTracker
import androidx.work.impl.utils.futures.SettableFuture

import com.applovin.exoplayer2.l.w_2
import com.facebook.internal.l0_2
import com.facebook.v
import com.zomato.photofilters.FilterPack
import com.zomato.photofilters.utils.ThumbnailItem
import com.zomato.photofilters.utils.ThumbnailsManager

import java.io.IOException
import java.io.InputStream
import java.util.Timer
import java.util.TimerTask

import app.photofilter.ui.ThumbnailListFragment
import app.ui.callbacks.ActivityTaskRunnable
import app.util.AppEventTracker
import app.util.IndexingManager
import app.util.IndexingRequestBuilder
import com.alrivan.R
import session.AccessToken
import crashshield.CrashShield

class DispatchRunnable(
    val kind: Int,
    val first: Any?,
    val second: Any?
) : Runnable {

    override fun run() {
        when (kind) {
            0 ->{
                val statusCode = first as Int?
                val events = second as List<*>
                // Only codes outside 200 and 202 and inside 503, 504 and 429 act; a null code
                // matches neither set, so nothing happens.
                if(!EventCache.successCodes.contains(statusCode) && EventCache.retryCodes.contains(statusCode)){
                    var flushes: Int = EventCache.flushCount
                    // After five re-queues the backlog is dropped: with flushCount 4 a 503
                    // prepends and sets 5, and the next 503 clears transformedEvents and resets to
                    // 0.
                    if(flushes >= 5){
                        EventCache.transformedEvents.clear()
                        EventCache.flushCount = 0
                    }else{
                        // Inserting at index 0 keeps the failed batch ahead of later events;
                        // transformedEvents is lateinit, so EventCache.initialize must have run or
                        // this throws.
                        EventCache.transformedEvents.addAll(0,events)
                        flushes += 1
                        EventCache.flushCount = flushes
                    }
                }
            }
            1 -> TrustedWebActivityServiceConnectionPool.a(first as TrustedWebActivityServiceConnectionPool, second as Uri)
            // Kinds 2, 4, 5, 10, 12, 13, 14, 16 and 20 do nothing.
            2 -> {}
            3 -> (first as ResourcesCompat.FontCallback).onFontRetrieved(second as Typeface)
            4 -> {}
            5 -> {}
            // The network type is read when this runs, not when the runnable was built.
            6 -> (second as NetworkTypeObserver.Listener).onNetworkTypeChanged((first as NetworkTypeObserver).networkType)
            // Cancellation flows one way: a cancelled first future cancels the second without
            // interrupting it.
            7 -> if ((first as com.google.common.util.concurrent.SettableFuture<*>).isCancelled) (second as com.google.common.util.concurrent.ListenableFuture<*>).cancel(false)
            8 -> (first as AudioRendererEventListener.EventDispatcher).decoderReleased(second as String)
            9 -> (first as AudioSink.Listener).onAudioTrackInitialized(second as AudioSink.AudioTrackConfig)
            10 -> {}
            11 -> ProfileInstaller.writeProfile(second as Context)
            12 -> {}
            13 -> {}
            14 -> {}
            15 -> for (listener in second as List<*>) (listener as ConstraintListener<Any?>).onConstraintChanged((first as ConstraintTracker<*>).state)
            16 -> {}
            17 -> {
                val eventName = first as String
                val parameters = second as Bundle
                // While CrashShield reports AppEventTracker as crashing the event is dropped;
                // otherwise any Throwable from logging goes to CrashShield instead of propagating.
                if(!CrashShield.isCrashing(AppEventTracker::class.java)) {
                    try{
                        val loggerImpl = com.facebook.appevents.l_2(v.a(), null)
                        loggerImpl.d(parameters,eventName)
                    }catch (th: Throwable){
                        CrashShield.handleThrowable(th, AppEventTracker::class.java)
                    }
                }
            }
            18 ->{
                val indexingManager = first as IndexingManager
                val indexingTask = second as TimerTask
                if(!CrashShield.isCrashing(IndexingManager::class.java)) {
                    try {
                        try {
                            // The previous timer is cancelled before a new one starts, so this
                            // path keeps one repeating task per IndexingManager.
                            if (indexingManager.timer != null) {
                                indexingManager.timer!!.cancel()
                            }
                            // Clearing lastHash makes the next kind 19 check treat any non-null
                            // hash as changed.
                            indexingManager.lastHash = null
                            val timer = Timer()
                            // Runs indexingTask now and then every 1000 ms; a TimerTask already
                            // scheduled or cancelled makes Timer throw IllegalStateException,
                            // which is logged rather than propagated.
                            timer.scheduleAtFixedRate(indexingTask, 0, 1000)
                            indexingManager.timer = timer
                        } catch (ex: Exception) {
                            Log.e(IndexingManager.TAG, "Error scheduling indexing job", ex)
                        }
                    } catch (th: Throwable) {
                        CrashShield.handleThrowable(th, IndexingManager::class.java)
                    }
                }
            }
            19 ->{
                val tree = first as String
                val indexingManager = second as IndexingManager
                if(!CrashShield.isCrashing(IndexingManager::class.java)) {
                    try {
                        val treeBytes = tree.toByteArray(Charsets.UTF_8)
                        // The tree's UTF-8 bytes go to l0_2.v along with "MD5", and the result is
                        // compared with lastHash below.
                        val curHash = l0_2.v("MD5", treeBytes)
                        val accessToken = AccessToken.getCurrentAccessToken()
                        // With lastHash "x" and curHash "x" the update is skipped; a null lastHash
                        // after kind 18 never equals a non-null curHash, so that tick sends.
                        if (curHash == null || !curHash.equals(indexingManager.lastHash)) {
                            val request = IndexingRequestBuilder.build(tree, accessToken, v.b())
                            indexingManager.updateIndex(request, curHash)
                        }
                    } catch (th: Throwable) {
                        CrashShield.handleThrowable(th, IndexingManager::class.java)
                    }

                }
            }
            20 -> {}
            // Rethrows the Violation on whatever thread runs this runnable.
            21 -> throw second as Violation
            22 -> {
                val fragment = second as ThumbnailListFragment
                var bmp: Bitmap? = first as Bitmap?
                if(bmp == null){
                    val activity = fragment.requireActivity()
                    var assetManager: AssetManager = activity.getAssets()
                    var stream: InputStream? = null
                    try {
                        val options = BitmapFactory.Options()
                        options.inJustDecodeBounds = true
                        stream = assetManager.open("dog.jpg")
                        // a bounds-only decode reads the size, then the stream rewinds
                        BitmapFactory.decodeStream(stream, null, options)
                        stream.reset()
                        // The decoder shrinks each side by about inSampleSize, so 4 turns 800 by
                        // 600 into 200 by 150.
                        options.inSampleSize = calculateInSampleSize(options, 100, 100)
                        options.inJustDecodeBounds = false
                        bmp = BitmapFactory.decodeStream(stream, null, options)
                    } catch (e: IOException) {
                        Log.e("d", "Exception: " + e.message)
                    } finally {
                        stream?.close()
                    }
                }else{
                    // A supplied bitmap is scaled to exactly 100 by 100, ignoring aspect ratio,
                    // with filtering off.
                    bmp = Bitmap.createScaledBitmap(bmp, 100, 100, false);
                }
                if(bmp != null){
                    // Both caches are cleared first so repeated runs don't pile up thumbnails.
                    ThumbnailsManager.clearThumbs()
                    fragment.thumbnails.clear()

                    // add normal bitmap first
                    var thumbnailItem = ThumbnailItem()
                    thumbnailItem.image = bmp
                    thumbnailItem.filterName = fragment.getString(R.string.filter_normal)
                    ThumbnailsManager.addThumb(thumbnailItem)

                    // Each filter in the pack gets its own item sharing the same bmp, after the
                    // unfiltered one.
                    val filters = FilterPack.getFilterPack(fragment.requireActivity())

                    for (filter in filters) {
                        thumbnailItem = ThumbnailItem()
                        thumbnailItem.image = bmp
                        thumbnailItem.filter = filter
                        thumbnailItem.filterName = filter.getName()
                        ThumbnailsManager.addThumb(thumbnailItem)
                    }

                    try {
                        // A failure in processThumbs is printed and leaves fragment.thumbnails
                        // empty, yet the UI task below still runs.
                        fragment.thumbnails.addAll(ThumbnailsManager.processThumbs(fragment.getContext()))
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                    // A detached fragment skips the UI refresh, though the requireActivity call
                    // above would already have thrown IllegalStateException.
                    val activity = fragment.getActivity() ?: return
                    activity.runOnUiThread(ActivityTaskRunnable(fragment, 8))
                }

            }
            // Kinds 23 to 28 and any kind not listed forward first and second to static helpers.
            23 -> com.applovin.exoplayer2.b.g_2.a_2.d(first as com.applovin.exoplayer2.b.g_2.a_2, second as String)
            24 -> w_2.a(first as w_2, second as w_2.b)
            25 -> com.applovin.exoplayer2.m.n_2.a_2.i(first as com.applovin.exoplayer2.m.n_2.a_2, second as Exception)
            26 -> com.applovin.exoplayer2.m.n_2.a_2.a(first as com.applovin.exoplayer2.m.n_2.a_2, second as com.applovin.exoplayer2.m.o_2)
            27 -> com.applovin.exoplayer2.m.n_2.a_2.f(first as com.applovin.exoplayer2.m.n_2.a_2, second as String)
            28 -> com.applovin.impl.adview.activity.b.a_2.i(first as com.applovin.impl.adview.activity.b.a_2, second as String)
            else -> com.applovin.impl.adview.b.q(first as com.applovin.impl.adview.b, second as WebView)
        }
    }

    /**
     * Builds kind 15 with the tracker as first and the listener list as second, the order branch
     * 15 casts them in.
     */
    constructor(listeners: List<*>, tracker: ConstraintTracker<*>) : this(15, tracker, listeners)
}
