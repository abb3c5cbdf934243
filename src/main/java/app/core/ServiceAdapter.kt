/*
 * Implements many unrelated callback, encoder, loader and lookup interfaces in one class that
 * holds one untyped target plus an integer kind; each overridden method casts target to the single
 * type it needs and forwards the call to it. The constructors choose that target: a frozen map
 * copy, a dialog Uri from buildDialogUri, an AdSlotManager, or an object picked by use case. For
 * session tracking, checkForeground and endSession both lead into startSession, which stores the
 * session id and logs the start events. Window insets reach the app bar's private field through
 * the storedInsets property at the bottom.
 */
package app.core

import android.app.ActivityManager
import android.content.Context
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.core.util.ObjectsCompat
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import barcode.BarcodeWriter
import com.google.zxing.EncodeHintType
import barcodeformats.ProductCodeWriter
import callbacks.Callback
import classfinder.ClassFinder
import classfinder.FoundClass
import collectors.GuardedCollector
import com.bumptech.glide.f_2
import com.facebook.ads.AdView
import com.facebook.ads.internal.api.AdViewParentApi
import com.facebook.appevents.g_2
import com.facebook.internal.h_2
import com.facebook.internal.l0_2
import com.facebook.internal.z_2
import com.facebook.v
import com.google.android.gms.common.api.internal.zabe
import com.google.android.gms.common.internal.zaj
import ads.AdSlotManager
import com.google.android.gms.internal.measurement.zzs
import com.google.android.gms.internal.measurement.zzv
import com.google.android.gms.measurement.internal.zzfu
import com.google.android.gms.measurement.internal.zzgw
import com.google.android.gms.measurement.internal.zzhj
import com.google.android.gms.measurement.internal.zzin
import com.google.android.gms.measurement.internal.zziq
import com.google.android.gms.measurement.internal.zziz
import com.google.android.gms.measurement.internal.zzml
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.material.appbar.AppBarLayout
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener
import coroutines.PendingResult
import descriptors.ClassDeclaration
import descriptors.Module
import deserialized.DeserializedFragment
import encoding.DataEncoder
import encoding.EncodeOptions
import fetchers.DelegatingLoader
import flow.ValueCollector
import flow.ValueStream
import formats.FormatNames
import interstitial.AdController
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.Collections
import java.util.EnumMap
import java.util.HashMap
import java.util.HashSet
import javapackages.JavaPackageFragment
import kotlin.coroutines.coroutineContext
import loaders.BoundedCache
import loaders.Loader
import loaders.LoaderFactory
import loaders.LoaderRegistry
import loaders.LoaderSpec
import loaders.SpecLoader
import lookup.LookupSource
import com.google.zxing.common.BitMatrix
import measurement.ErrorEventLogger
import measurement.SwitchMaps
import names.ClassIdentifier
import names.SimpleName
import packages.PackageProvider
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool
import reflection.RuntimeJavaClass

/**
 * An instance is usable only through the methods whose cast matches what its constructor put in
 * target; calling any other method fails with ClassCastException, and kind only steers
 * createFactory.
 */
class ServiceAdapter(var target: Any?, val kind: Int) : OnApplyWindowInsetsListener, LevelPlayInterstitialListener, AdViewParentApi, zzv, zzfu, zaj,
    OnCompleteListener<Any?>, Callback, ValueStream<Any?>, ErrorEventLogger, BarcodeWriter, LoaderFactory<Any?, Any?>,
    DataEncoder<Any?>, ClassFinder {

    /**
     * The HashMap copy is taken before wrapping, so later changes to source.a do not show through
     * this unmodifiable view.
     */
    constructor(source: f_2) : this(Collections.unmodifiableMap(HashMap(source.a)), 10)

    /**
     * A null params becomes an empty Bundle, so buildDialogUri never receives null.
     */
    constructor(action: String?, params: Bundle?) : this(buildDialogUri(action, params ?: Bundle()), 12)

    constructor(context: Context) : this(AdSlotManager(context, 12), 15)

    /**
     * Example: useCase 22 stores a nested ServiceAdapter(19) whose target is a BoundedCache(500L),
     * and createFactory later wraps that nested adapter in a DelegatingLoader; 26 stores null, and
     * any value not listed stores an empty HashSet.
     */
    constructor(useCase: Int) : this(
        when (useCase) {
            17 -> ProductCodeWriter(0)
            18 -> LoaderSpec(7)
            19 -> BoundedCache(500L)
            22 -> ServiceAdapter(19)
            26 -> null
            else -> HashSet<Any?>()
        },
        useCase
    )

    /**
     * Starts a session only when the stored session has expired and the process reports foreground
     * importance at the moment of the check.
     */
    fun checkForeground() {
        val manager = this.target as zzml
        manager.H0()
        val config = manager.F0()
        if (config.isSessionExpired(System.currentTimeMillis())) {
            manager.F0().sessionPending.set(true)
            val runningAppProcessInfo = ActivityManager.RunningAppProcessInfo()
            ActivityManager.getMyMemoryState(runningAppProcessInfo)
            // In the background the session stays marked pending.
            if (runningAppProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                manager.zzj().n.d("Detected application was in foreground")
                startSession(System.currentTimeMillis())
            }
        }
    }

    /**
     * Only format 15 is accepted; every other value throws and names the format through
     * FormatNames.
     */
    override fun encode(contents: String, format: Int, hints: EnumMap<EncodeHintType, *>): BitMatrix {
        if (format != 15) {
            throw IllegalArgumentException("Can only encode UPC-A, but got ".plus(FormatNames.nameOf(format)))
        }
        // The leading zero turns UPC-A contents into EAN-13 form, e.g. "036000291452" becomes
        // "0036000291452", which the wrapped ProductCodeWriter then encodes.
        val ean13Contents = "0".plus(contents)
        return (target as ProductCodeWriter).encodeContents(ean13Contents, 8, hints)
    }

    /**
     * Returns true only when service.b is empty and, after zzhj.d runs on the log, log.P0(3) also
     * holds; a non-empty b always gives false.
     */
    override fun zza(): Boolean {
        val service: zzhj = target as zzhj
        if (TextUtils.isEmpty(service.b)) {
            val log = service.i
            zzhj.d(log)
            if (log.P0(3)) {
                return true
            }
        }
        return false
    }

    /**
     * Insets are kept only while the layout fits system windows. Relayout happens only when the
     * stored value changes, and drawing is enabled only with statusBarForeground set and a positive top inset. The
     * insets are returned unconsumed.
     */
    override fun onApplyWindowInsets(view: View, compat: WindowInsetsCompat): WindowInsetsCompat {
        val appBarLayout = target as AppBarLayout;
        val windowInsetsCompat: WindowInsetsCompat? = if (ViewCompat.getFitsSystemWindows(appBarLayout)) {
            compat
        } else {
            null
        }
        if (!ObjectsCompat.equals(appBarLayout.storedInsets, windowInsetsCompat)) {
            appBarLayout.storedInsets = windowInsetsCompat
            appBarLayout.setWillNotDraw(!(appBarLayout.statusBarForeground != null && (appBarLayout.storedInsets?.systemWindowInsetTop ?: 0) > 0))
            appBarLayout.requestLayout()
        }
        return compat
    }

    /**
     * Picks a logger from the status and two flags, then sends the args by list size. Example: a
     * status mapped to 2 with primaryFlag false and secondaryFlag false selects h; primaryFlag
     * true selects g whatever secondaryFlag is.
     */
    override fun b(status: zzs, message: String, list: List<*>, primaryFlag: Boolean, secondaryFlag: Boolean) {
        val component = target as zzgw
        // Index taken from the enum switch table generated for zzs.
        val logger = when (SwitchMaps.`$SwitchMap$com$google$android$gms$internal$measurement$zzs`[status.ordinal]) {
            1 -> component.zzj().m
            2 -> {
                when {
                    primaryFlag -> component.zzj().g
                    !secondaryFlag -> component.zzj().h
                    else -> component.zzj().f
                }
            }
            3 -> {
                when {
                    primaryFlag -> component.zzj().j
                    !secondaryFlag -> component.zzj().k
                    else -> component.zzj().i
                }
            }
            4 -> component.zzj().n
            else -> component.zzj().l
        }
        // Sizes 1, 2 and 3 pass their args; an empty list or one with four or more entries logs
        // only the message and drops the args.
        val size = list.size
        if (size == 1) {
            logger.b(list[0], message)
        } else if (size == 2) {
            logger.a(list[0], list[1], message)
        } else if (size != 3) {
            logger.d(message)
        } else {
            logger.c(list[0], message, list[1], list[2])
        }
    }

    override fun isConnected(): Boolean {
        val client = target as zabe  // boolean zabe.e()
        return client.e()
    }

    /**
     * Copies the whole InputStream into file through a 64 KiB buffer borrowed from the ArrayPool.
     * It returns false on IOException, which is logged only when debug logging is on; the input
     * stream itself is left open.
     */
    override fun encode(data: Any?, file: File, options: EncodeOptions): Boolean {
        val inputStream = data as InputStream
        val pool = target as ArrayPool
        val buffer = pool.get(65536, ByteArray::class.java)
        var success = false
        var fileOutputStream: OutputStream? = null
        try {
            fileOutputStream = FileOutputStream(file)
            // read returns -1 at end of stream; a short read writes only its count of bytes, so no
            // stale buffer data reaches the file.
            while (true) {
                val read = inputStream.read(buffer)
                if (read == -1) break
                fileOutputStream.write(buffer, 0, read)
            }
            fileOutputStream.close()
            success = true
        } catch (e: IOException) {
            if (Log.isLoggable("StreamEncoder", Log.DEBUG)) {
                Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e)
            }
        } finally {
            if (fileOutputStream != null) {
                try { fileOutputStream.close() } catch (ignored: IOException) { }
            }
            // The buffer goes back to the pool on success and on failure alike.
            pool.put(buffer)
        }
        return success
    }

    /**
     * The exception is checked first, so a failed task resumes with failure even if canceled; a
     * canceled task with no exception cancels the continuation, and only a clean finish resumes
     * with task.result.
     */
    override fun onComplete(task: Task<Any?>) {
        val continuation = target as PendingResult<Any?>
        val exception = task.exception
        if (exception == null) {
            if (task.isCanceled) {
                continuation.cancel(null)
            } else {
                continuation.resumeWith(Result.success(task.result))
            }
        } else {
            continuation.resumeWith(Result.failure(exception))
        }
    }

    /**
     * Kind 18 must hold a LoaderSpec and any other kind must hold a ServiceAdapter, or the cast
     * throws.
     */
    override fun createFactory(registry: LoaderRegistry): Loader<Any?, Any?> {
        val result = when (this.kind) {
            18 -> SpecLoader(target as LoaderSpec, 1)
            else -> DelegatingLoader(target as ServiceAdapter)
        }
        return result
    }

    /**
     * Only a null or empty name is accepted; the bundle is then logged as an "_err" event from
     * "auto" stamped with the current wall-clock time.
     */
    override fun logErrorEvent(name: String?, bundle: Bundle?, source: String?) {
        val events = this.target as zziz
        if (!TextUtils.isEmpty(name)) {
            throw IllegalStateException("Unexpected call on client side")
        } else {
            events.b1("auto", "_err", bundle, true, true, System.currentTimeMillis())
        }
    }

    // Runs the stored block against a guarded collector and releases it afterwards.
    override suspend fun collect(collector: ValueCollector<Any?>) {
        // The finally block releases the guarded collector even when the block throws or the
        // coroutine is cancelled.
        val guardedCollector = GuardedCollector(collector, coroutineContext)
        try {
            (target as suspend ValueCollector<Any?>.() -> Unit).invoke(guardedCollector)
        } finally {
            guardedCollector.releaseIntercepted()
        }
    }

    /**
     * The ad callbacks map load failure, ready, opened and closed onto AdController; click, show
     * failure and show success do nothing.
     */
    override fun onAdLoadFailed(e: IronSourceError) {
        val adController = target as AdController
        adController.onFailed(e.errorMessage)
    }

    override fun onAdClicked(info: AdInfo) { }

    override fun onAdReady(info: AdInfo) {
        val adController = target as AdController
        adController.onLoaded()
    }

    override fun onAdShowFailed(e: IronSourceError, info: AdInfo) { }

    override fun onAdOpened(info: AdInfo) {
        val adController = target as AdController
        adController.onShown()
    }

    override fun onAdClosed(info: AdInfo) {
        val adController = target as AdController
        adController.onDismissed()
    }

    override fun onAdShowSucceeded(info: AdInfo) { }

    /**
     * Hands the configuration to AdView's static helper together with the target view.
     */
    override fun onConfigurationChanged(configuration: Configuration)  {
        AdView.`access$001`(target as AdView, configuration)
    }

    /**
     * Scans the fragments g_2.w returns for the module and package in order, skipping any that are
     * not deserialized, and returns the first hit from a classIndex, or null when none match.
     */
    override fun findClass(classId: ClassIdentifier): FoundClass? {
        val packageName = classId.packageName()
        for (fragment in g_2.w(this.target as Module, packageName) as ArrayList<*>) {
            if (fragment is DeserializedFragment) {
                val found = fragment.classIndex.find(classId)
                if (found != null) {
                    return found
                }
            }
        }
        return null
    }

    /**
     * A top-level class is resolved through the first package fragment of its parent name; a
     * nested class first resolves its declaring class recursively, then looks its simple name up
     * in that class's inner-classes scope. Example: for Outer$Inner, Outer is resolved through the
     * package, then Inner through Outer's scope.
     */
    fun findClassDescriptor(javaClass: RuntimeJavaClass): ClassDeclaration? {
        val fqName = javaClass.fqName()
        val klass = javaClass.klass
        val declaringClass = klass.declaringClass
        var declaringJavaClass = if (declaringClass != null) RuntimeJavaClass(declaringClass) else null
        if (declaringJavaClass == null) {
            val parentName = fqName.parent()
            val fragments = (this.target as PackageProvider).getFragments(parentName)
            // An empty fragment list yields null, and the method then returns null.
            val fragment = fragments.firstOrNull() as JavaPackageFragment?
            if (fragment != null) {
                val javaClassDescriptorFactory = fragment.members.resolver
                val descriptor = javaClassDescriptorFactory.resolve(SimpleName.identifier(klass.simpleName), javaClass)
                return descriptor
            }
        } else {
            val outerDescriptor = findClassDescriptor(declaringJavaClass)
            if (outerDescriptor != null) {
                val scope = outerDescriptor.innerClassesScope()
                if (scope != null) {
                    val name = SimpleName.identifier(klass.simpleName)
                    val location = LookupSource.FROM_JAVA_LOADER
                    val findClassifier = scope.findClassifier(name, location)
                    // A classifier that is not a ClassDeclaration yields null instead of throwing.
                    return findClassifier as? ClassDeclaration
                }
            }
        }
        return null
    }

    /**
     * Calls H0 and O0 first, marks the session pending if it has expired at timeMillis, and
     * records timeMillis as the last activity. A session then starts whenever the pending flag is
     * set, including one left set by an earlier call.
     */
    fun endSession(timeMillis: Long, flag: Boolean) {
        val manager = this.target as zzml
        manager.H0()
        manager.O0()
        if (manager.F0().isSessionExpired(timeMillis)) {
            manager.F0().sessionPending.set(true)
            (manager.a as zzhj).j().Q0()
        }
        manager.F0().lastActivity.set(timeMillis)
        if (manager.F0().sessionPending.get()) {
            startSession(timeMillis)
        }
    }

    /**
     * Does nothing unless service.e() is true; otherwise it logs the boot-relative start time and
     * records the session, its events and an optional referrer event.
     */
    fun startSession(timeMillis: Long) {
        val manager = this.target as zzml
        manager.H0()
        val service = manager.a as zzhj
        if (!service.e()) {
            return
        }
        manager.F0().lastActivity.set(timeMillis)
        val elapsedRealtime = SystemClock.elapsedRealtime()
        val log = manager.zzj()
        log.n.b(elapsedRealtime, "Session started, time")

        // Convert millis → seconds
        val secs = timeMillis / 1000

        manager.I0().P0(timeMillis, secs, "auto", "_sid")

        manager.F0().currentSessionId.set(secs)

        // Pending is cleared before the events are logged, so a later endSession does not restart
        // this same session.
        manager.F0().sessionPending.set(false)

        val bundle = Bundle().apply {
            putLong("_sid", secs)
        }
        manager.I0().O0(timeMillis, bundle, "auto", "_s")

        val referrer = manager.F0().referrer.get()
        // The "_ssr" event is sent only when a referrer is stored; a null or empty referrer skips
        // it.
        if (!TextUtils.isEmpty(referrer)) {
            manager.I0().O0(
                timeMillis,
                Bundle().apply { putString("_ffr", referrer) },
                "auto",
                "_ssr"
            )
        }
    }

    companion object {
        @Volatile
        @JvmField
        var instance: ServiceAdapter? = null

        @JvmStatic
        fun of(name: String): ServiceAdapter {
            val method: zziq = if (!TextUtils.isEmpty(name) && name.length <= 1) {
                zzin.e(name.get(0))
            } else {
                zziq.UNINITIALIZED
            }

            return ServiceAdapter(method, 4)
        }
    }
}

private fun buildDialogUri(action: String?, bundle: Bundle): Uri {
    // The a value of each z_2 entry is gathered so the action can be tested for membership below.
    val values = z_2.values()
    val list = ArrayList<String?>(values.size)
    for (method in values) {
        list.add(method.a)
    }

    // Names listed in z_2 use the fixed "fb.gg" argument, with the name placed after "/dialog/".
    // Any other name is placed after "/dialog/" on the path from v.d().
    return if (list.contains(action)) {
        // With "%s" the format call returns the literal unchanged.
        val format = String.format("%s", "fb.gg")
        l0_2.a(
            format,
            bundle,
            "/dialog/" + action
        )
    } else {
        l0_2.a(
            h_2.c(),
            bundle,
            v.d() + "/dialog/" + action
        )
    }
}

// AppBarLayout keeps its last insets private in the served material
// version; the listener reads and writes the insets through this property.
private val lastInsetsField = AppBarLayout::class.java.getDeclaredField("lastInsets").apply { isAccessible = true }
/**
 * Both accessors go through the same reflected field, so any AppBarLayout instance can be read or
 * written; the getter only casts the raw field value.
 */
private var AppBarLayout.storedInsets: WindowInsetsCompat?
    get() = lastInsetsField.get(this) as WindowInsetsCompat?
    set(value) = lastInsetsField.set(this, value)
