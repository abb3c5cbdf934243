/*
 * Gathers many unrelated roles in one class: the integer type picks the role and what the three
 * untyped slots first, second and third hold. Each constructor fixes type and fills the slots, and
 * each method casts the slots to the types its role needs, branching on type where several roles
 * share a method. The roles include mediation ad load callbacks, a builder and a pool store for
 * preloaded ads, image header readers over a byte buffer, a stream or a file descriptor, an HTTPS
 * GET, a settings URL builder, login callbacks, reflective method lookup and a native library
 * loader that extracts "pl_droidsonroids_gif" from the APK when a normal load fails. Nothing
 * checks that the slots match the role, so each method must be paired with the constructor that
 * fills the slots it casts.
 */
package app.media

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.os.Parcelable
import android.os.RemoteException
import android.text.TextUtils
import android.util.Log
import appinfo.AppDetails
import com.bumptech.glide.load.resource.bitmap.BitmapResource
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream
import callbacks.Registry
import com.bumptech.glide.load.ImageHeaderParser.ImageType
import com.bumptech.glide.load.data.InputStreamRewinder
import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder
import com.facebook.internal.k0_2
import com.facebook.login.p
import com.facebook.login.q_2
import com.facebook.login.r_2
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.internal.client.zzba
import com.google.android.gms.ads.internal.client.zzl
import com.google.android.gms.ads.internal.client.zzw
import com.google.android.gms.ads.internal.zzt
import com.google.android.gms.ads.mediation.Adapter
import com.google.android.gms.ads.mediation.MediationAdLoadCallback
import com.google.android.gms.ads.mediation.MediationAppOpenAd
import com.google.android.gms.ads.mediation.MediationInterscrollerAd
import com.google.android.gms.ads.mediation.MediationInterstitialAd
import com.google.android.gms.ads.mediation.MediationRewardedAd
import com.google.android.gms.ads.nonagon.signalgeneration.zzae
import com.google.android.gms.ads.nonagon.signalgeneration.zzg
import com.google.android.gms.ads.nonagon.signalgeneration.zzh
import com.google.android.gms.common.util.Clock
import com.google.android.gms.internal.ads.hn
import com.google.android.gms.internal.ads.ik
import com.google.android.gms.internal.ads.k6_2
import com.google.android.gms.internal.ads.tb_2
import com.google.android.gms.internal.ads.ub_2
import com.google.android.gms.internal.ads.y2_2
import com.google.android.gms.internal.ads.z6_2
import com.google.android.gms.internal.ads.zzazd
import com.google.android.gms.internal.ads.zzazh
import com.google.android.gms.internal.ads.zzazj
import com.google.android.gms.internal.ads.zzazk
import com.google.android.gms.internal.ads.zzbdc
import com.google.android.gms.internal.ads.zzbpx
import com.google.android.gms.internal.ads.zzbqi
import com.google.android.gms.internal.ads.zzbqs
import com.google.android.gms.internal.ads.zzbra
import com.google.android.gms.internal.ads.zzbrg
import com.google.android.gms.internal.ads.zzbrm
import com.google.android.gms.internal.ads.zzbsb
import com.google.android.gms.internal.ads.zzbwe
import com.google.android.gms.internal.ads.zzcbn
import com.google.android.gms.internal.ads.zzcpl
import com.google.android.gms.internal.ads.zzcpm
import com.google.android.gms.internal.ads.zzcpo
import com.google.android.gms.internal.ads.zzcvb
import com.google.android.gms.internal.ads.zzcxr
import com.google.android.gms.internal.ads.zzdud
import com.google.android.gms.internal.ads.zzfdn
import com.google.android.gms.internal.ads.zzfgd
import com.google.android.gms.internal.ads.zzfgk
import com.google.android.gms.internal.ads.zzfgm
import com.google.android.gms.internal.ads.zzfgn
import com.google.android.gms.internal.ads.zzfgo
import com.google.android.gms.internal.ads.zzfla
import com.google.android.gms.internal.ads.zzgax
import com.google.android.gms.internal.ads.zzhdx
import com.google.android.gms.internal.ads.zzqw
import com.google.android.gms.internal.measurement.s0_2
import core.Destination
import core.HttpResult
import core.Origin
import com.bumptech.glide.load.engine.Resource
import kotlin.reflect.jvm.internal.impl.descriptors.ClassifierDescriptorWithTypeParameters
import errors.LibraryNotFoundException
import kotlin.coroutines.CoroutineContext
import files.LibraryNameFilter
import com.bumptech.glide.load.resource.gif.GifDrawable
import holder.ValuePair
import inject.Factory
import com.bumptech.glide.load.ImageHeaderParser
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool
import kotlin.ranges.IntRange
import relink.ApkInstaller
import relink.SystemLoader
import request.Handle
import runtime.Backend
import runtime.Config
import runtime.ContextProvider
import runtime.Service
import text.Strings
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder
import com.bumptech.glide.load.ImageHeaderParserUtils
import com.bumptech.glide.util.ByteBufferUtil
import com.bumptech.glide.util.Preconditions
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.Reader
import java.io.UnsupportedEncodingException
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.lang.reflect.Modifier
import java.net.MalformedURLException
import java.net.URL
import java.net.URLEncoder
import java.nio.ByteBuffer
import java.util.ArrayList
import java.util.Arrays
import java.util.HashMap
import java.util.HashSet
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.zip.ZipEntry
import java.util.zip.ZipFile
import javax.net.ssl.HttpsURLConnection
import org.json.JSONException
import org.json.JSONObject

@Suppress("UNCHECKED_CAST")
class CompositeWorker : k0_2, MediationAdLoadCallback<Any?, Any?>, zzfdn, zzg, zzgax, zzfgd, Factory, ResourceTranscoder<Drawable, ByteArray> {

    /**
     * Chooses the role. onFailure, onSuccess, decodeBitmap, getImageOrientation, getImageType,
     * stopGrowingBuffers and toString branch on it, and every constructor sets it, so it must
     * match the slot layout that the chosen branch casts.
     */
    @JvmField
    val type: Int

    /**
     * What each slot holds depends on the role: the descriptor reader (type 20) keeps its
     * ArrayPool here, while the stream reader (type 19) keeps its rewinder here.
     */
    @JvmField
    var first: Any? = null

    /**
     * Some roles replace this after construction: zza(zzcxr) and setContext write here, so its
     * content depends on call order.
     */
    @JvmField
    var second: Any? = null

    /**
     * zzb(zzae) overwrites this slot; for type 25 it starts as the same node as second.
     */
    @JvmField
    var third: Any? = null

    /**
     * Sets only the role; all three slots stay null until a setter such as zza, zzb or setContext
     * fills them.
     */
    constructor(type: Int) {
        this.type = type
    }

    /**
     * Puts the component in first, where build and zzc read it as k6_2.
     */
    constructor(component: k6_2, type: Int) {
        this.type = type
        this.first = component
    }

    /**
     * General form: each slot value is stored as given.
     */
    constructor(first: Any?, second: Any?, third: Any?, type: Int) {
        this.type = type
        this.first = first
        this.second = second
        this.third = third
    }

    /**
     * Takes the slot values in the order third, first, second.
     */
    constructor(third: Any?, flag: Boolean, first: Any?, second: Any?, type: Int) {
        this.type = type
        this.third = third
        this.first = first
        this.second = second
    }

    /**
     * Type 15 starts with the clock in first and two separate empty HashMaps in second and third.
     */
    constructor(clock: Clock) {
        this.type = 15
        this.first = clock
        this.second = HashMap<Any?, Any?>()
        this.third = HashMap<Any?, Any?>()
    }

    /**
     * Type 14 is the pool store used by a, b, c, e and logPoolStats. Third maps each key to its
     * pool and is created with config.e as its initial capacity; second holds the ub_2 counters
     * that logPoolStats prints.
     */
    constructor(config: zzfgk) {
        this.type = 14
        this.third = ConcurrentHashMap<zzfgn, tb_2>(config.e)
        this.first = config
        this.second = ub_2()
    }

    /**
     * Type 16 binds a Handler to the calling thread's Looper. Looper.myLooper() returns null on a
     * thread without one, and the !! then throws, so this must be built on a Looper thread.
     */
    constructor(owner: zzqw) {
        this.type = 16
        this.third = owner
        this.first = Handler(Looper.myLooper()!!)
        this.second = hn(this)
    }

    /**
     * Type 0 keeps the registry and the measurement object, plus an empty ConcurrentHashMap in
     * third.
     */
    constructor(registry: Registry, measurement: s0_2) {
        this.type = 0
        this.first = registry
        this.second = measurement
        this.third = ConcurrentHashMap<Any, Any>()
    }

    /**
     * Type 28 feeds settingsUrl: first supplies the app id and versions, and third is the host
     * name.
     */
    constructor(appDetails: AppDetails, fetchContext: CoroutineContext) {
        this.type = 28
        this.first = appDetails
        this.second = fetchContext
        this.third = "firebase-settings.crashlytics.com"
    }

    /**
     * Type 24 feeds executeGet: first is the base URL, second holds the query parameters, and
     * third starts as an empty map of request headers.
     */
    constructor(queryParams: HashMap<*, *>, url: String) {
        this.type = 24
        this.first = url
        this.second = queryParams
        this.third = HashMap<String, String>()
    }

    /**
     * Type 26 keeps an argument range, a method array and a single method.
     */
    constructor(argumentRange: IntRange, methods: Array<Method>?, method: Method?) {
        this.type = 26
        this.first = argumentRange
        this.second = methods
        this.third = method
    }

    /**
     * Type 23 feeds loadLibrary: first records the library names this instance has loaded, so a
     * repeat call returns early.
     */
    constructor() {
        this.type = 23
        val systemLoader = SystemLoader(10)
        val installer = ApkInstaller()
        this.first = HashSet<String>()
        this.second = systemLoader
        this.third = installer
    }

    /**
     * Type 29 keeps a classifier, its argument list and an optional outer worker, which forms a
     * chain through third.
     */
    constructor(classifier: ClassifierDescriptorWithTypeParameters, arguments: List<*>, outer: CompositeWorker?) {
        this.type = 29
        this.first = classifier
        this.second = arguments
        this.third = outer
    }

    /**
     * Type 25 feeds toString. First is the printed name, and second and third both start as one
     * empty ValuePair whose own value is never printed; the nodes linked after it through their
     * second slot are printed.
     */
    constructor(className: String?) {
        this.type = 25
        this.third = ValuePair()
        this.second = this.third
        this.first = className
    }

    /**
     * Type 19 reads image headers from a stream. The pool and the parser list are checked before
     * the rewinder is built, so a null argument throws a NullPointerException before any stream
     * wrapping.
     */
    constructor(source: InputStream?, parsers: ArrayList<*>?, pool: ArrayPool?) {
        this.type = 19
        Preconditions.checkNotNull(pool, "Argument must not be null")
        this.second = pool
        Preconditions.checkNotNull(parsers, "Argument must not be null")
        this.third = parsers
        this.first = InputStreamRewinder(source, pool)
    }

    /**
     * Type 20 reads from a file descriptor, with a different slot order from type 19: here first
     * is the pool, second the parsers and third the rewinder.
     */
    constructor(descriptor: ParcelFileDescriptor?, parsers: ArrayList<*>?, pool: ArrayPool?) {
        this.type = 20
        Preconditions.checkNotNull(pool, "Argument must not be null")
        this.first = pool
        Preconditions.checkNotNull(parsers, "Argument must not be null")
        this.second = parsers
        this.third = ParcelFileDescriptorRewinder(descriptor)
    }

    /**
     * Type 3 stores the destination in first and the origin in third, the reverse of the argument
     * order.
     */
    constructor(origin: Origin?, handle: Handle?, destination: Destination?) {
        this.type = 3
        this.third = origin
        this.second = handle
        this.first = destination
    }

    /**
     * Reports a mediation load failure to the listener in first. The listener's interface depends
     * on type: zzbpx for 7, zzbrg for 8, zzbra for 9 and zzbrm for any other value. A
     * RemoteException from the listener is logged and not rethrown.
     */
    override fun onFailure(error: AdError) {
        when (type) {
            // Type 7 also logs the adapter class from second, with the error's code, message and
            // domain, before notifying the listener.
            7 -> {
                val listener = first as zzbpx
                try {
                    zzcbn.zze(
                        "${(second as Adapter).javaClass.canonicalName}failed to load mediation ad: ErrorCode " +
                                "= ${error.code}. ErrorMessage = ${error.message}. " +
                                "ErrorDomain = ${error.domain}"
                    )
                    // The three listener calls run in sequence; if one throws a RemoteException,
                    // the ones after it are skipped.
                    listener.L(error.zza())
                    listener.H(error.code, error.message)
                    listener.b(error.code)
                } catch (e: RemoteException) {
                    zzcbn.zzh("", e)
                }
            }

            8 -> {
                try {
                    (first as zzbrg).zzf(error.zza())
                } catch (e: RemoteException) {
                    zzcbn.zzh("", e)
                }
            }

            9 -> {
                try {
                    (first as zzbra).zzf(error.zza())
                } catch (e: RemoteException) {
                    zzcbn.zzh("", e)
                }
            }

            else -> {
                try {
                    (first as zzbrm).zzf(error.zza())
                } catch (e: RemoteException) {
                    zzcbn.zzh("", e)
                }
            }
        }
    }

    /**
     * Wraps a bare message in an AdError with code 0 and domain "undefined" and routes it through
     * onFailure(AdError). Every branch does the same, so type only matters inside that overload.
     */
    override fun onFailure(message: String) {
        when (type) {
            7 -> onFailure(AdError(0, message, "undefined"))
            8 -> onFailure(AdError(0, message, "undefined"))
            9 -> onFailure(AdError(0, message, "undefined"))
            else -> onFailure(AdError(0, message, "undefined"))
        }
    }

    /**
     * Builder step: stores the component in second, where zzc reads it, and returns this so calls
     * can chain.
     */
    override fun zza(component: zzcxr): zzg {
        this.second = component
        return this
    }

    /**
     * Stores the signals in third, where zzc reads them, and returns this for chaining.
     */
    override fun zzb(signals: zzae): zzg {
        this.third = signals
        return this
    }

    /**
     * For type 14, returns the pool configuration given to the constructor.
     */
    override fun zza(): zzfgk {
        return first as zzfgk
    }

    /**
     * Success callback: passes the result string, with the zzfla from first, to third's e wrapped
     * as a zzcpm. A result that is not a String fails the cast.
     */
    override fun zzb(obj: Any?) {
        val str = obj as String?
        val owner = third as zzcpo
        owner.e.h(zzcpm(first as zzfla?, str))
    }

    /**
     * Failure callback: passes this, the throwable, first and second (as a String) to third's e
     * wrapped as a zzcpl.
     */
    override fun zza(th: Throwable) {
        val owner = third as zzcpo
        owner.e.h(zzcpl(this, th, first as zzfla?, second as String?))
    }

    /**
     * Provider: asks the factories in first and second for a backend and a config, takes the
     * context from third and builds a new Service on each call.
     */
    override fun get(): Any? {
        val backend = (first as Factory).get()
        val config = (second as Factory).get() as Config?
        val context = (third as ContextProvider).module.context
        // A null context is rejected with the standard non-nullable provider message, so it never
        // reaches Service.
        if (context == null) {
            throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
        }
        return Service(backend as Backend?, config, context)
    }

    private fun noOpFirst() {
    }

    private fun noOpSecond() {
    }

    /**
     * Receives the loaded ad, stores it in the holder in third and tells the listener in first.
     * The returned value depends on type: zzbqi(listener) for 7, ik(second, 10) for the others, or
     * null when the adapter returned no ad.
     */
    override fun onSuccess(mediationAdapter: Any?): Any? {
        return when (type) {
            // Type 7 returns zzbqi(listener) even when zzo throws, because the RemoteException is
            // only logged.
            7 -> {
                val listener = first as zzbpx
                val mediationInterscrollerAd = mediationAdapter as MediationInterscrollerAd?
                try {
                    (third as zzbqs).i = mediationInterscrollerAd
                    listener.zzo()
                } catch (e: RemoteException) {
                    zzcbn.zzh("", e)
                }
                zzbqi(listener)
            }

            8 -> {
                val mediationInterstitialAd = mediationAdapter as MediationInterstitialAd?
                val listener = first as zzbrg

                // A null ad is treated as a failure: the listener's a receives a message, and null
                // is returned so no callback is handed back.
                if (mediationInterstitialAd == null) {
                    zzcbn.zzj("Adapter incorrectly returned a null ad. The onFailure() callback should be called if an adapter fails to load an ad.")
                    try {
                        listener.a("Adapter returned null.")
                    } catch (e: RemoteException) {
                        zzcbn.zzh("", e)
                    }
                    null
                } else {
                    try {
                        (third as zzbsb).c = mediationInterstitialAd
                        listener.zzg()
                    } catch (e: RemoteException) {
                        zzcbn.zzh("", e)
                    }
                    // Also reached when storing the ad or calling zzg threw, because the catch
                    // only logs.
                    ik(second as zzbpx, 10)
                }
            }

            // Follows the same flow as type 8, but stores the app open ad in the holder's e slot.
            9 -> {
                val mediationAppOpenAd = mediationAdapter as MediationAppOpenAd?
                val listener = first as zzbra

                if (mediationAppOpenAd == null) {
                    zzcbn.zzj("Adapter incorrectly returned a null ad. The onFailure() callback should be called if an adapter fails to load an ad.")
                    try {
                        listener.a("Adapter returned null.")
                    } catch (e: RemoteException) {
                        zzcbn.zzh("", e)
                    }
                    null
                } else {
                    try {
                        (third as zzbsb).e = mediationAppOpenAd
                        listener.zzg()
                    } catch (e: RemoteException) {
                        zzcbn.zzh("", e)
                    }
                    ik(second as zzbpx, 10)
                }
            }

            else -> {
                // The default branch handles rewarded ads and any other type; the ad goes into the
                // holder's d slot.
                val mediationRewardedAd = mediationAdapter as MediationRewardedAd?
                val listener = first as zzbrm

                if (mediationRewardedAd == null) {
                    zzcbn.zzj("Adapter incorrectly returned a null ad. The onFailure() callback should be called if an adapter fails to load an ad.")
                    try {
                        listener.a("Adapter returned null.")
                    } catch (e: RemoteException) {
                        zzcbn.zzh("", e)
                    }
                    null
                } else {
                    try {
                        (third as zzbsb).d = mediationRewardedAd
                        listener.zzg()
                    } catch (e: RemoteException) {
                        zzcbn.zzh("", e)
                    }
                    ik(second as zzbpx, 10)
                }
            }
        }
    }

    /**
     * Builds z6_2 from first, the signals and the component. Call zza and zzb before this, because
     * it reads both values from the slots they fill.
     */
    override fun zzc(): zzh {
        zzhdx.b(second as zzcxr?, zzcxr::class.java)
        zzhdx.b(third as zzae?, zzae::class.java)
        val signals = third as zzae?
        zzcvb()
        zzdud()
        return z6_2(
            first as k6_2?, signals, second as zzcxr?
        )
    }

    /**
     * Decodes the whole image with the given options from the buffer (type 18), the stream (type
     * 19) or, for any other type, the descriptor rewinder in third. Each source is rewound first,
     * so a decode after a header read starts from byte zero.
     */
    fun decodeBitmap(options: BitmapFactory.Options?): Bitmap? {
        return when {
            type == 18 -> {
                val byteBuffer = ByteBufferUtil.rewind(first as ByteBuffer?)
                BitmapFactory.decodeStream(ByteBufferUtil.toStream(byteBuffer), null, options)
            }

            type == 19 -> {
                // rewindAndGet followed by reset moves the buffered stream back to its mark,
                // undoing reads made by getImageType or getImageOrientation.
                val reusableStream = (first as InputStreamRewinder).rewindAndGet()
                reusableStream.reset()
                BitmapFactory.decodeStream(reusableStream, null, options)
            }

            else -> {
                val fileDescriptor = (third as ParcelFileDescriptorRewinder).rewindAndGet().fileDescriptor
                BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options)
            }
        }
    }

    /**
     * A BitmapDrawable is rewrapped with the cache in first and handed to second. A
     * GifDrawable is passed unchanged to third. Any other drawable gives null.
     */
    override fun transcode(resource: Resource<Drawable>, options: Options): Resource<ByteArray>? {
        val drawable = resource.get() as Drawable?

        return when (drawable) {
            is BitmapDrawable -> {
                val bitmapResource = BitmapResource.obtain(drawable.bitmap, first as BitmapPool)!!
                (second as ResourceTranscoder<Bitmap, ByteArray>).transcode(bitmapResource, options)
            }

            is GifDrawable -> {
                (third as ResourceTranscoder<GifDrawable, ByteArray>).transcode(resource as Resource<GifDrawable>, options)
            }

            else -> null
        }
    }

    /**
     * Asks each header parser in list order and returns the first orientation other than -1. It
     * returns -1 when no parser knows the orientation, and for type 18 also when the buffer is
     * null.
     */
    @Throws(IOException::class)
    fun getImageOrientation(): Int {
        when (type) {
            // Type 18 slots: first holds the ByteBuffer, second the parsers and third the
            // ArrayPool.
            18 -> {
                val byteBuffer = ByteBufferUtil.rewind(first as ByteBuffer?)
                val pool = third as ArrayPool
                if (byteBuffer != null) {
                    val parsers = second as List<*>
                    val size = parsers.size
                    for (index in 0 until size) {
                        val parser = parsers[index] as ImageHeaderParser
                        val orientation = try {
                            parser.getOrientation(byteBuffer, pool)
                        } finally {
                            // The buffer is rewound after each parser, even one that throws, so
                            // the next parser and later calls read from position 0. Example: if
                            // parser A returns -1 and parser B returns 6, the result is 6.
                            ByteBufferUtil.rewind(byteBuffer)
                        }
                        if (orientation != -1) {
                            return orientation
                        }
                    }
                    return -1
                }
                return -1
            }

            19 -> {
                // For the stream, the parser loop is left to ImageHeaderParserUtils once the
                // stream is back at its mark.
                val reusableStream = (first as InputStreamRewinder).rewindAndGet()
                reusableStream.reset()
                val pool = second as ArrayPool
                return ImageHeaderParserUtils.getOrientation(third as List<ImageHeaderParser>, reusableStream, pool)
            }

            else -> {
                // The descriptor path opens a new buffered stream over the rewound descriptor for
                // each parser, so parsers never share a read position.
                val imageReader = third as ParcelFileDescriptorRewinder
                val pool = first as ArrayPool
                val parsers = second as ArrayList<*>
                val size = parsers.size
                var index = 0
                while (true) {
                    if (index >= size) {
                        return -1
                    }
                    val parser = parsers[index] as ImageHeaderParser
                    var reusableStream: RecyclableBufferedInputStream? = null
                    val orientation = try {
                        reusableStream = RecyclableBufferedInputStream(
                            FileInputStream(imageReader.rewindAndGet().fileDescriptor),
                            pool
                        )
                        parser.getOrientation(reusableStream, pool)
                    } finally {
                        // Releasing returns the stream's buffer to the pool. Rewinding the
                        // descriptor again leaves it at the start for the next parser or for
                        // decodeBitmap.
                        reusableStream?.release()
                        imageReader.rewindAndGet()
                    }
                    if (orientation != -1) {
                        return orientation
                    }
                    index++
                }
            }
        }
    }

    /**
     * Uses the same parser order and rewinding as getImageOrientation, but the stop value is
     * ImageType.UNKNOWN. The first parser to give any other type wins, and UNKNOWN is returned
     * when every parser fails.
     */
    @Throws(IOException::class)
    fun getImageType(): ImageType? {
        when (type) {
            18 -> {
                val byteBuffer = ByteBufferUtil.rewind(first as ByteBuffer?)
                // For the buffer, the whole parser loop is delegated once the buffer is rewound.
                return ImageHeaderParserUtils.getType(second as List<ImageHeaderParser>, byteBuffer)
            }

            19 -> {
                val reusableStream = (first as InputStreamRewinder).rewindAndGet()
                reusableStream.reset()
                val pool = second as ArrayPool
                return ImageHeaderParserUtils.getType(third as List<ImageHeaderParser>, reusableStream, pool)
            }

            else -> {
                val imageReader = third as ParcelFileDescriptorRewinder
                val pool = first as ArrayPool
                val parsers = second as List<*>
                val size = parsers.size
                var index = 0
                while (true) {
                    if (index >= size) {
                        return ImageType.UNKNOWN
                    }
                    val parser = parsers[index] as ImageHeaderParser
                    var reusableStream: RecyclableBufferedInputStream? = null
                    val imageType = try {
                        reusableStream = RecyclableBufferedInputStream(
                            FileInputStream(imageReader.rewindAndGet().fileDescriptor),
                            pool
                        )
                        // getType takes only the stream; the pool serves just the buffered
                        // wrapper.
                        parser.getType(reusableStream)
                    } finally {
                        reusableStream?.release()
                        imageReader.rewindAndGet()
                    }
                    if (imageType != ImageType.UNKNOWN) {
                        return imageType
                    }
                    index++
                }
            }
        }
    }

    /**
     * Only the stream reader (type 19) holds a growing mark buffer to fix; the buffer and
     * descriptor readers have nothing to do.
     */
    fun stopGrowingBuffers() {
        when (type) {
            18 -> return
            19 -> {
                (first as InputStreamRewinder).fixMarkLimits()
            }

            else -> return
        }
    }

    /**
     * Builds the full URL from first and second, sends a GET with the headers in third and returns
     * the body, read as UTF-8, together with the status code.
     */
    @Throws(IOException::class)
    fun executeGet(): HttpResult {
        var body: String? = null
        var responseCode = 0
        var stream: InputStream? = null
        var httpsURLConnection: HttpsURLConnection? = null
        try {
            // appendQueryParams URL-encodes each value and decides how to join the query when the
            // URL already has a '?'.
            val url = appendQueryParams(first as String, second as Map<*, *>)
            val message = "GET Request URL: $url"
            // The URL is logged only when verbose logging is enabled for this tag.
            if (Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE)) {
                Log.v("FirebaseCrashlytics", message, null)
            }
            val connection = URL(url).openConnection() as HttpsURLConnection
            httpsURLConnection = connection
            // Both timeouts are 10000 ms, so a stalled connect or read fails after about ten
            // seconds each.
            connection.readTimeout = 10000
            connection.connectTimeout = 10000
            connection.requestMethod = "GET"

            // Headers from third are added as given; the map is empty unless a caller filled it
            // after construction.
            for (entry in (third as HashMap<*, *>).entries) {
                connection.addRequestProperty(entry.key as String?, entry.value as String?)
            }

            connection.connect()
            responseCode = connection.responseCode
            // HttpsURLConnection throws an IOException from getInputStream for error statuses of
            // 400 and up. Such a response therefore ends in the catch below, not in an HttpResult
            // carrying that code.
            val openStream = connection.inputStream
            stream = openStream
            if (openStream != null) {
                val reader: Reader = BufferedReader(InputStreamReader(openStream, "UTF-8"))
                // The body is copied in chunks of up to 8192 chars until read returns -1. An empty
                // body gives an empty string, and a missing stream leaves body null.
                val charArray = CharArray(8192)
                val builder = StringBuilder()
                while (true) {
                    val read = reader.read(charArray)
                    if (read == -1) {
                        break
                    }
                    builder.append(charArray, 0, read)
                }
                body = builder.toString()
            }
        } catch (th: Throwable) {
            // On any failure, the stream and the connection are released before the original
            // throwable is rethrown; on success, the same cleanup runs below.
            stream?.close()
            httpsURLConnection?.disconnect()
            throw th
        }
        stream?.close()
        httpsURLConnection?.disconnect()
        return HttpResult(body, responseCode)
    }

    /**
     * Graph request callback: copies the "id" field of the returned user JSON into the bundle in
     * first, then passes third and the bundle to the handler in second.
     */
    override fun j(me: JSONObject?) {
        val bundle = first as Bundle
        val handler = second as com.facebook.login.l_2
        try {
            // getString throws a JSONException when "id" is absent; a null JSON object stores a
            // null id instead.
            bundle.putString("com.facebook.platform.extra.USER_ID", me?.getString("id"))
            handler.m(third as p?, bundle)
        } catch (e: JSONException) {
            val client = handler.d()
            val request = handler.d().g

            // The error text joins "Caught exception" and the exception message with ": ".
            // Example: a message "x" gives "Caught exception: x", and a null message leaves just
            // "Caught exception".
            val errorMessage = e.message
            val errs = ArrayList<String>()
            errs.add("Caught exception")
            if (errorMessage != null) {
                errs.add(errorMessage)
            }

            // The result is marked q_2.ERROR, with only the request and the message set, and is
            // handed to the client.
            client.c(
                r_2(
                    request,
                    q_2.ERROR,
                    null,
                    TextUtils.join(": ", errs),
                    null
                )
            )
        }
    }

    /**
     * Error callback: reports the same kind of error result as the JSON failure path in j. The
     * text carries the error's message, or is just "Caught exception" when the error or its
     * message is null.
     */
    override fun m(error: com.facebook.p?) {
        val handler: com.facebook.login.x_2 = second as com.facebook.login.l_2
        val client = handler.d()
        val request = handler.d().g

        val errorMessage = error?.message
        val errs = ArrayList<String>()
        errs.add("Caught exception")
        if (errorMessage != null) {
            errs.add(errorMessage)
        }

        client.c(
            r_2(
                request,
                q_2.ERROR,
                null,
                TextUtils.join(": ", errs),
                null
            )
        )
    }

    /**
     * Looks up a public method named by second, with parameter types from third (none when third
     * is null). It returns the method only if first is null or can hold its return type. Example:
     * if first is String and the method returns Object, String.isAssignableFrom(Object) is false,
     * so null is returned. A null name or a missing method also gives null.
     */
    fun findMethod(clazz: Class<*>): Method? {
        var method: Method? = null
        val methodName = second as String?
        if (methodName != null) {
            val parameterTypes = third as Array<Class<*>>?
            var candidate: Method? = null
            try {
                candidate = clazz.getMethod(methodName, *(parameterTypes ?: emptyArray()))
                if (!Modifier.isPublic(candidate.modifiers)) {
                    candidate = null
                }
            } catch (e: NoSuchMethodException) {
                candidate = null
            }
            if (candidate != null) {
                val expected = first as Class<*>?
                if (expected != null && !expected.isAssignableFrom(candidate.returnType)) {
                    return method
                }
            }
            method = candidate
        }
        return method
    }

    /**
     * Required call: a missing method becomes an AssertionError naming the method and the target,
     * and an IllegalAccessException is wrapped the same way. An InvocationTargetException from
     * invoke passes through unchanged.
     */
    fun invokeMethod(target: Any, vararg args: Any?): Any? {
        val method = findMethod(target.javaClass)
            ?: throw AssertionError("Method ${second as String?} not supported for object $target")

        try {
            return method.invoke(target, *args)
        } catch (e: IllegalAccessException) {
            val assertionError = AssertionError("Unexpectedly could not call: $method")
            assertionError.initCause(e)
            throw assertionError
        }
    }

    /**
     * Optional call: a missing method does nothing, and the invoked method's return value is
     * dropped. If the method throws, a RuntimeException is rethrown as itself and any other
     * exception is wrapped in an AssertionError, so callers see only unchecked errors.
     */
    fun invokeOptional(obj: Any, vararg args: Any?) {
        try {
            val method = findMethod(obj.javaClass)
            if (method != null) {
                try {
                    method.invoke(obj, *args)
                } catch (e: IllegalAccessException) {
                    // an inaccessible optional method is skipped
                }
            }
        } catch (e: InvocationTargetException) {
            val targetException = e.targetException
            if (targetException is RuntimeException) {
                throw targetException
            }
            val assertionError = AssertionError("Unexpected exception")
            assertionError.initCause(targetException)
            throw assertionError
        }
    }

    /**
     * MODE_PRIVATE keeps the directory private to the app. mapLibraryName adds the platform
     * prefix and suffix, giving "lib…so" on Android.
     */
    fun workaroundLibFile(context: Context): File {
        return File(
            context.getDir("lib", Context.MODE_PRIVATE),
            System.mapLibraryName("pl_droidsonroids_gif")
        )
    }

    /**
     * Public entry: rejects a null context, then delegates to loadLibraryInternal.
     */
    fun loadLibrary(context: Context?) {
        if (context == null) {
            throw IllegalArgumentException("Given context is null")
        } else if ("pl_droidsonroids_gif".isEmpty()) {
            throw IllegalArgumentException("Given library is either null or empty")
        } else {
            log("Beginning load of %s...", "pl_droidsonroids_gif")
            loadLibraryInternal(context)
        }
    }

    /**
     * Loads "pl_droidsonroids_gif" once per instance. It tries System.loadLibrary first; if that
     * throws UnsatisfiedLinkError, it extracts a copy from the APK into the app's private lib
     * directory and calls System.load on that copy. The name set in first is updated only after a
     * load succeeds.
     */
    fun loadLibraryInternal(context: Context) {
        val loadedLibraries = first as HashSet<String>

        if (loadedLibraries.contains("pl_droidsonroids_gif")) {
            log(
                "%s already loaded previously!",
                "pl_droidsonroids_gif"
            )
            return
        }
        try {
            System.loadLibrary("pl_droidsonroids_gif")
            loadedLibraries.add("pl_droidsonroids_gif")
            log(
                "%s (%s) was loaded normally!",
                "pl_droidsonroids_gif",
                null
            )
        } catch (e: UnsatisfiedLinkError) {
            log(
                "Loading the library normally failed: %s",
                Log.getStackTraceString(e)
            )
            log(
                "%s (%s) was not loaded normally, re-linking...",
                "pl_droidsonroids_gif",
                null
            )
            // A copy already present in the private directory is loaded directly, without
            // extracting again.
            val libFile = workaroundLibFile(context)
            if (!libFile.exists()) {
                val directory = context.getDir("lib", Context.MODE_PRIVATE)
                val mainLibFile = workaroundLibFile(context)
                val fileName = System.mapLibraryName("pl_droidsonroids_gif")
                // Every other file in the directory that LibraryNameFilter accepts for this name
                // is deleted; only the exact mapped file name is kept.
                val listFiles = directory.listFiles(LibraryNameFilter(fileName))
                if (listFiles != null) {
                    for (file in listFiles) {
                        if (file.absolutePath != mainLibFile.absolutePath) {
                            file.delete()
                        }
                    }
                }

                // ABI search list: SUPPORTED_ABIS, or, when that array is empty, the legacy
                // CPU_ABI followed by CPU_ABI2 if CPU_ABI2 is non-empty, e.g. [armeabi-v7a,
                // armeabi].
                var abis = Build.SUPPORTED_ABIS
                if (abis.isEmpty()) {
                    val secondaryAbi = Build.CPU_ABI2
                    abis = if (secondaryAbi != null && secondaryAbi.isNotEmpty()) {
                        arrayOf(Build.CPU_ABI, secondaryAbi)
                    } else {
                        arrayOf(Build.CPU_ABI)
                    }
                }

                val mapLibraryName = System.mapLibraryName("pl_droidsonroids_gif")
                var found: ValuePair? = null
                try {
                    // findLibrary returns the APK zip and the library's entry as a ValuePair
                    // (first the ZipFile, second the ZipEntry), or null when no listed ABI has the
                    // library.
                    found = ApkInstaller.findLibrary(context, abis, mapLibraryName, this)
                    if (found == null) {
                        // The error message lists the libraries actually present; if listing them
                        // fails, that exception's text is shown instead.
                        val available: Array<String?> = try {
                            ApkInstaller.supportedLibraries(context, mapLibraryName)
                        } catch (e2: Exception) {
                            arrayOf(e2.toString())
                        }
                        throw LibraryNotFoundException(
                            Strings.finish(
                                Strings.builderOf(
                                    "Could not find '",
                                    mapLibraryName,
                                    "'. Looked for: "
                                ).append(Arrays.toString(abis)).append(", but only found: "),
                                Arrays.toString(available),
                                "."
                            )
                        )
                    }

                    // extraction is attempted at most five times
                    var attempt = 0
                    // An attempt that cannot create the file, hits an IOException or writes a
                    // length that differs from the file size moves on to the next attempt. After
                    // the fifth attempt the loop ends either way and loading proceeds below.
                    while (attempt < 5) {
                        attempt++
                        val zipFile = found.first as ZipFile?
                        log(
                            "Found %s! Extracting...",
                            mapLibraryName
                        )
                        try {
                            // If the file is still absent and createNewFile returns false, the
                            // attempt counts as failed.
                            if (!libFile.exists() && !libFile.createNewFile()) {
                                continue
                            }
                        } catch (e2: IOException) {
                            continue
                        }
                        var input: InputStream? = null
                        var output: FileOutputStream? = null
                        try {
                            val entryInputStream = zipFile!!.getInputStream(found.second as ZipEntry?)
                            input = entryInputStream
                            val fos = FileOutputStream(libFile)
                            output = fos
                            // Copies the entry in 4096-byte chunks and counts the bytes; flush and
                            // fd.sync force the data to disk before the size check.
                            val buffer = ByteArray(4096)
                            var written = 0L
                            while (true) {
                                val count = entryInputStream.read(buffer)
                                if (count == -1) {
                                    break
                                }
                                fos.write(buffer, 0, count)
                                written += count.toLong()
                            }
                            fos.flush()
                            fos.fd.sync()
                            // Example: a 10000-byte entry must leave a 10000-byte file, and any
                            // shortfall starts another attempt. The continue still runs the
                            // finally, which closes both streams.
                            if (written != libFile.length()) {
                                continue
                            }
                        } catch (e2: IOException) {
                            continue
                        } finally {
                            ApkInstaller.closeQuietly(input)
                            ApkInstaller.closeQuietly(output)
                        }
                        // Makes the file readable and executable by everyone (ownerOnly is false)
                        // and writable only by its owner.
                        libFile.setReadable(true, false)
                        libFile.setExecutable(true, false)
                        libFile.setWritable(true)
                        break
                    }
                } finally {
                    // The APK zip is closed whatever happened, including when
                    // LibraryNotFoundException is thrown; a failure while closing is ignored.
                    if (found != null) {
                        try {
                            (found.first as ZipFile?)?.close()
                        } catch (e2: IOException) {
                        }
                    }
                }
            }
            val absolutePath = libFile.absolutePath
            // System.load needs an absolute path. An UnsatisfiedLinkError here propagates to the
            // caller, and the name is not recorded.
            System.load(absolutePath)
            loadedLibraries.add("pl_droidsonroids_gif")
            log(
                "%s (%s) was re-linked!",
                "pl_droidsonroids_gif",
                null
            )
        }
    }

    /**
     * Stores the context in second and returns this for chaining; build reads it from there, so
     * call this first.
     */
    fun setContext(context: Context): CompositeWorker {
        this.second = context
        return this
    }

    /**
     * Builds s0_2 from the component in first, the context stored by setContext and the name in
     * third.
     */
    fun build(): s0_2 {
        zzhdx.b(second as Context?, Context::class.java)
        val context = second as Context?
        val name = third as String?
        val component = first as k6_2?
        return s0_2(component, context, name)
    }

    /**
     * Multimap add: the first time a key appears, an empty list is created for it, and the value
     * is then appended. Repeated values under one key are all kept in order, and a null key is
     * allowed.
     */
    fun addValue(key: String?, value: String?) {
        val map = second as HashMap<String?, MutableList<String?>>
        if (!map.containsKey(key)) {
            map[key] = ArrayList<String?>()
        }
        map[key]!!.add(value)
    }

    /**
     * Logs a text dump of the pool store, only when the zzbdc.A5 flag is on. It prints the
     * counters in second, then one block per pool, then numbered blank lines up to config.d. Each
     * block shows [O] for every queued entry, padded with [ ] up to config.e.
     */
    fun logPoolStats() {
        val creator: Parcelable.Creator<zzfgk> = zzfgk.CREATOR
        val flag: y2_2 = zzbdc.A5
        if (zzba.zzc().a(flag) as Boolean) {
            val builder = StringBuilder()
            val config = first as zzfgk
            builder.append(config.c)
            builder.append(" PoolCollection")
            val stats = second as ub_2
            builder.append(
                "\n\tPool does not exist: " + stats.d + "\n\tNew pools created: " + stats.b +
                        "\n\tPools removed: " + stats.c + "\n\tEntries added: " + stats.f +
                        "\n\tNo entries retrieved: " + stats.e + "\n"
            )

            // Example: with config.e = 3, a pool holding one entry prints "[O][ ][ ]". With
            // config.d = 4 and two pools, the tail adds the lines "3." and "4.".
            var count = 0
            for (entry in (third as ConcurrentHashMap<zzfgn, tb_2>).entries) {
                count++
                builder.append(count)
                builder.append(". ")
                builder.append(entry.value)
                builder.append("#")
                // Each pool is labelled by its own text and its key's hash code; ConcurrentHashMap
                // iteration has no defined order, so block order can vary.
                builder.append(entry.key.hashCode())
                builder.append("    ")

                var slotIndex = 0
                while (true) {
                    val pool = entry.value
                    pool.a()
                    if (slotIndex >= pool.a.size) break
                    builder.append("[O]")
                    slotIndex++
                }
                val pool = entry.value
                pool.a()
                var emptySlot = pool.a.size
                while (emptySlot < config.e) {
                    builder.append("[ ]")
                    emptySlot++
                }
                builder.append("\n")

                val poolStats = entry.value.d
                builder.append(
                    "Created: ${poolStats.a} Last accessed: ${poolStats.c} Accesses: ${poolStats.d}\nEntries " +
                            "retrieved: Valid: ${poolStats.e} Stale: ${poolStats.f}"
                )
                builder.append("\n")
            }

            while (count < config.d) {
                count++
                builder.append(count)
                builder.append(".\n")
            }

            zzcbn.zze(builder.toString())
        }
    }

    /**
     * Says whether key can take another entry: true when it has no pool yet, otherwise only while
     * its queue is shorter than config.e. Example: config.e = 2 with a queue of 2 gives false. It
     * locks this, the same monitor that b and c use.
     */
    override fun a(key: zzfgn): Boolean {
        synchronized(this) {
            val pool = (this.third as ConcurrentHashMap<zzfgn, tb_2>)[key]
            if (pool == null) {
                return true
            }

            val config = first as zzfgk
            pool.a()
            return pool.a.size < config.e
        }
    }

    /**
     * Takes the head of key's queue, or returns null. Each call on an existing pool updates its
     * last-access time and its access count. A hit counts as valid and marks the pool's retrieval
     * record, a miss raises the no-entries counter, and a missing pool raises the
     * pool-does-not-exist counter.
     */
    @Synchronized
    override fun b(key: zzfgn): zzfgm? {
        val pool = (this.third as ConcurrentHashMap<zzfgn, tb_2>)[key]
        var removed: zzfgm? = null
        if (pool != null) {
            val poolStats = pool.d
            poolStats.c = zzt.zzB().currentTimeMillis()
            poolStats.d++
            pool.a()
            val queue = pool.a
            if (!queue.isEmpty()) {
                removed = queue.remove() as zzfgm?
                if (removed != null) {
                    poolStats.e++
                    poolStats.b.a = true
                }
            }
            if (removed == null) {
                (second as ub_2).e++
            }

            // The retrieval record is copied and reset on every call, so an event carries only
            // what this call saw; a miss still clears it.
            val retrieval = pool.d.b
            val retrievalCopy = retrieval.clone()
            retrieval.a = false
            retrieval.b = 0

            // Only a hit produces an event, which is built from the copied record and sent through
            // the removed entry.
            if (removed != null) {
                val eventBuilder = zzazk.x()
                val detailsBuilder = zzazd.x()
                detailsBuilder.i()
                zzazd.B(detailsBuilder.b as zzazd)
                val retrievalBuilder = zzazh.x()
                val valid = retrievalCopy.a
                retrievalBuilder.i()
                zzazh.A(retrievalBuilder.b as zzazh, valid)
                val retrievedCount = retrievalCopy.b
                retrievalBuilder.i()
                zzazh.B(retrievalBuilder.b as zzazh, retrievedCount)
                detailsBuilder.i()
                zzazd.z(detailsBuilder.b as zzazd, retrievalBuilder.g() as zzazh)
                eventBuilder.i()
                zzazk.z(eventBuilder.b as zzazk, detailsBuilder.g() as zzazd)
                val event = eventBuilder.g() as zzazk
                removed.a.zzb().f.G(event)
            }

            logPoolStats()
        } else {
            (second as ub_2).d++
            logPoolStats()
        }
        return removed
    }

    /**
     * Adds an entry under key and returns whether it was queued. The entry's timestamp is set
     * first, even when the entry is then rejected. A new key gets tb_2(config.e, config.f * 1000);
     * for example, config.f = 3600 passes 3600000.
     */
    @Synchronized
    override fun c(key: zzfgn, entryToAdd: zzfgm): Boolean {
        var pool = (this.third as ConcurrentHashMap<zzfgn, tb_2>)[key]

        entryToAdd.d = zzt.zzB().currentTimeMillis()
        if (pool == null) {
            val config = first as zzfgk
            pool = tb_2(config.e, config.f * 1000)
            val pools = this.third as ConcurrentHashMap<zzfgn, tb_2>
            val config2 = this.first as zzfgk
            // When the map already holds config.d pools, one is evicted by strategy config.j. A
            // value of 1 drops the pool with the smallest creation value (printed as Created), 2
            // the least recently accessed pool, and 3 the pool with the fewest accesses; 0 throws.
            // Any other value evicts nothing but is still counted as an eviction.
            if (pools.size == config2.d) {
                val strategy = (this.first as zzfgk).j
                val i = strategy - 1
                var oldestElement: zzfgn? = null
                if (strategy == 0) {
                    throw NullPointerException()
                }
                if (i == 0) {
                    var minTimestamp = Long.MAX_VALUE
                    for (entry in pools) {
                        if (entry.value.d.a < minTimestamp) {
                            minTimestamp = entry.value.d.a
                            oldestElement = entry.key
                        }
                    }
                    if (oldestElement != null) {
                        pools.remove(oldestElement)
                    }
                } else if (i == 1) {
                    // Example: pools last accessed at 100 and 250 ms lose the one at 100. The
                    // strict < means a tie keeps the first pool found in iteration order.
                    var minTimestamp = Long.MAX_VALUE
                    for (entry in pools) {
                        if (entry.value.d.c < minTimestamp) {
                            minTimestamp = entry.value.d.c
                            oldestElement = entry.key
                        }
                    }
                    if (oldestElement != null) {
                        pools.remove(oldestElement)
                    }
                } else if (i == 2) {
                    var minAccesses = Int.MAX_VALUE
                    for (entry in pools) {
                        if (entry.value.d.d < minAccesses) {
                            minAccesses = entry.value.d.d
                            oldestElement = entry.key
                        }
                    }
                    if (oldestElement != null) {
                        pools.remove(oldestElement)
                    }
                }
                val stats = second as ub_2
                stats.c++
                stats.a.b = true
            }
            pools.put(key, pool)
            val stats = second as ub_2
            stats.b++
            stats.a.a = true
        }
        val poolStats = pool.d
        poolStats.c = zzt.zzB().currentTimeMillis()
        poolStats.d++
        pool.a()
        val queue = pool.a
        val isAdded: Boolean
        // A full queue, whose size equals pool.b, rejects the entry, but the add attempt is still
        // counted and an event is still reported.
        if (queue.size == pool.b) {
            isAdded = false
        } else {
            queue.add(entryToAdd)
            isAdded = true
        }
        // stats.f counts every add attempt, rejected ones included.
        val stats = second as ub_2
        stats.f++
        val flags = stats.a
        // The creation and eviction flags and the pool's retrieval record are copied and then
        // reset, so each event reports only changes since the previous one.
        val flagsCopy = flags.clone()
        flags.a = false
        flags.b = false
        val retrieval = pool.d.b
        val retrievalCopy = retrieval.clone()
        retrieval.a = false
        retrieval.b = 0

        val eventBuilder = zzazk.x()
        val detailsBuilder = zzazd.x()
        detailsBuilder.i()
        zzazd.B(detailsBuilder.b as zzazd)
        val creationBuilder = zzazj.x()
        val created = flagsCopy.a
        creationBuilder.i()
        zzazj.z(creationBuilder.b as zzazj, created)
        val evicted = flagsCopy.b
        creationBuilder.i()
        zzazj.A(creationBuilder.b as zzazj, evicted)
        val retrievedCount = retrievalCopy.b
        creationBuilder.i()
        zzazj.B(creationBuilder.b as zzazj, retrievedCount)
        detailsBuilder.i()
        zzazd.A(detailsBuilder.b as zzazd, creationBuilder.g() as zzazj)
        eventBuilder.i()
        zzazk.z(eventBuilder.b as zzazk, detailsBuilder.g() as zzazd)
        val event = eventBuilder.g() as zzazk
        // The event is sent through the entry being added.
        entryToAdd.a.zzb().f.D(event)

        logPoolStats()

        return isAdded
    }

    /**
     * Builds the request descriptor for a preload from the ad config, the markup and the size. It
     * adds the custom ad type id from config.g and a value that zzbwe reads for the configured
     * context.
     */
    override fun e(adConfig: zzl, adm: String?, adSize: zzw): zzfgo {
        val config = first as zzfgk
        val context = config.a
        val adInfo = zzbwe(context).a()
        val customAdTypeId = config.g
        val infoValue = adInfo.j
        return zzfgo(
            adConfig,
            adm,
            infoValue,
            customAdTypeId,
            adSize
        )
    }

    /**
     * For type 25, prints name{v1, v2} from the ValuePair nodes that follow the head in second;
     * other types use Object.toString.
     */
    override fun toString(): String {
        when (type) {
            25 -> {
                val sb = StringBuilder(32)
                sb.append(first as String?)
                sb.append('{')
                var head = (second as ValuePair).second as ValuePair?
                var separator = ""
                while (head != null) {
                    val value = head.first
                    sb.append(separator)
                    if (value != null && value.javaClass.isArray) {
                        // Wrapping the value in a one-element array lets deepToString print any
                        // array type, nested ones included, and the outer brackets are then cut
                        // off. Example: name Foo with values 1 and intArrayOf(2, 3) prints "Foo{1,
                        // [2, 3]}", and no nodes prints "Foo{}".
                        val deepToString = Arrays.deepToString(arrayOf(value))
                        sb.append(deepToString, 1, deepToString.length - 1)
                    } else {
                        sb.append(value)
                    }
                    head = head.second as ValuePair?
                    separator = ", "
                }
                return sb.append('}').toString()
            }

            else -> {
                return super.toString()
            }
        }
    }

    companion object {

        /**
         * Encodes each value with URLEncoder in UTF-8, turning a null value into an empty string,
         * and joins the key=value pairs with '&'; keys are not encoded. The first entry is read
         * before the loop, so params must hold at least one entry. Example: {q: "a b"} gives
         * "q=a+b".
         */
        @JvmStatic
        @Throws(UnsupportedEncodingException::class)
        fun appendQueryParams(url: String, params: Map<*, *>): String {
            val query = StringBuilder()
            val iterator = params.entries.iterator()
            val entry = iterator.next()
            query.append(entry.key as String?)
            query.append("=")
            query.append(
                if (entry.value != null) URLEncoder.encode(
                    entry.value as String,
                    "UTF-8"
                ) else ""
            )
            while (iterator.hasNext()) {
                val nextEntry = iterator.next()
                query.append("&")
                query.append(nextEntry.key as String?)
                query.append("=")
                query.append(
                    if (nextEntry.value != null) URLEncoder.encode(
                        nextEntry.value as String,
                        "UTF-8"
                    ) else ""
                )
            }
            val queryString = query.toString()
            if (queryString.isEmpty()) {
                return url
            } else if (url.contains("?")) {
                return androidx.compose.runtime.changelist.a_2.h(
                    url,
                    if (!url.endsWith("&")) "&".plus(queryString) else queryString
                )
            } else {
                return androidx.compose.runtime.changelist.a_2.i(url, "?", queryString)
            }
        }

        @JvmStatic
        fun log(format: String, vararg args: Any?) {
            String.format(Locale.US, format, *args)
        }

        @JvmStatic
        @Throws(MalformedURLException::class)
        fun settingsUrl(worker: CompositeWorker): URL {
            val builder: Uri.Builder = Uri.Builder()

            return URL(
                builder.scheme("https")
                    .authority(worker.third as String?)
                    .appendPath("spi")
                    .appendPath("v2")
                    .appendPath("platforms")
                    .appendPath("android")
                    .appendPath("gmp")
                    .appendPath((worker.first as AppDetails).appId)
                    .appendPath("settings")
                    .appendQueryParameter(
                        "build_version",
                        (worker.first as AppDetails).androidDetails.buildVersion
                    )
                    .appendQueryParameter(
                        "display_version",
                        (worker.first as AppDetails).androidDetails.displayVersion
                    )
                    .build()
                    .toString()
            )
        }
    }
}
