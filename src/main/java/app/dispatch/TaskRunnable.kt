/*
 * Runs one of many deferred actions, chosen by an integer kind, and casts receiver and argument to
 * whatever types that action expects. Kind 1 parses a remote JSON ad configuration into per-format
 * unit lists and settings, then starts the ad SDKs and builds, or schedules, the ad managers kept
 * in ActivityCounter. Kinds 2 to 6 refresh activity screens: the bin and media grids, the preview,
 * the search adapter and the story image. The remaining kinds hand both values on to other helpers
 * or release a CountDownLatch. The casts are unchecked, so a caller must pair each kind with
 * matching value types or run() throws ClassCastException.
 */
package app.dispatch

import a3.v
import a3.x_2
import app.album.ui.BinMediaAdapter
import analytics.FirebaseAnalyticsHolder
import app.album.ui.MediaGridAdapter
import ads.ActivityCounter
import android.content.Context
import android.database.SQLException
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.WindowInsets
import android.widget.EditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import appopen.AppOpenUnit
import banner.BannerAdHolder
import banner.BannerUnit
import bannerconfig.BannerSettings
import app.ui.callbacks.BinRefreshTask
import app.ui.callbacks.MediaUiTask
import callbacks.MediaZoomListener
import com.applovin.sdk.AppLovinSdk
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.facebook.ads.AudienceNetworkAds
import com.alrivan.R
import com.alrivan.ui.activity.AlbumActivity
import com.alrivan.ui.activity.BinActivity
import com.alrivan.ui.activity.MediaActivity
import com.alrivan.ui.activity.PreviewActivity
import com.alrivan.ui.activity.SearchActivity
import com.alrivan.ui.activity.StoryActivity
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import ads.AdSlotManager
import appopen.AppOpenSettings
import com.google.firebase.analytics.FirebaseAnalytics
import com.inmobi.media.bc_2
import com.inmobi.media.c5_2
import com.inmobi.media.d2_2
import com.inmobi.media.f2_2
import com.inmobi.media.i7_2
import com.inmobi.media.i8_2
import com.inmobi.media.j8
import com.inmobi.media.la_2
import com.inmobi.media.m3_2
import com.inmobi.media.m6_2
import com.inmobi.media.o8
import com.inmobi.media.ob_2
import com.inmobi.media.q7_2
import com.inmobi.media.ra_2
import com.inmobi.media.s8_2
import com.inmobi.media.t1_2
import com.inmobi.media.ta_2
import com.inmobi.media.u1_2
import com.inmobi.media.v5_2
import com.inmobi.media.x0_2
import com.inmobi.media.yc_2
import com.inmobi.sdk.InMobiSdk
import com.inmobi.sdk.SdkInitializationListener
import com.ironsource.environment.thread.IronSourceThreadManager
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd
import com.ironsource.mediationsdk.logger.IronSourceError
import interstitial.AdGlobalConfig
import interstitial.AdUnitSettings
import app.media.dao.MediaModel
import nativead.NativeAdHolder
import nativead.NativeSettings
import nativead.NativeUnit
import org.json.JSONException
import org.json.JSONObject
import q6.b
import workers.WorkerRunnable
import java.util.ArrayList
import java.util.Collections
import java.util.concurrent.CountDownLatch

/**
 * Runs one of several deferred actions; [kind] selects the action and
 * [receiver] / [argument] carry the values it works on.
 */
class TaskRunnable : Runnable {

    /**
     * Selects the branch in run(). The values 0 to 23 have their own branches, and any other value
     * falls to the else branch, which treats receiver as a View.
     */
    val kind: Int
    /**
     * The first value handed to the selected action. Its type depends on kind and is only checked
     * by the cast in run(), so a wrong type fails there and not at construction.
     */
    val receiver: Any?
    val argument: Any?

    constructor(kind: Int, receiver: Any?, argument: Any?) {
        this.kind = kind
        this.receiver = receiver
        this.argument = argument
    }

    /**
     * Fixes kind to 13 and stores the values crosswise: extras goes into receiver and message into
     * argument. This matches branch 13, which passes argument as the String first and receiver as
     * the Map second.
     */
    constructor(message: String?, extras: Map<*, *>?) {
        this.kind = 13
        this.argument = message
        this.receiver = extras
    }

    /**
     * Returns nothing. Casting a null receiver or argument to a non-null type throws, as does a
     * value of the wrong type, so a failure here surfaces on whatever thread or handler runs this
     * task.
     */
    override fun run() {
        when (kind) {
            0 -> {
                // Kind 0 passes the receiver, cast to e_2, to the static e_2.l together with
                // argument as a String.
                com.inmobi.ads.controllers.e_2.l(
                    receiver as com.inmobi.ads.controllers.e_2,
                    argument as String
                )
            }
            1 -> {
                // If this text is not valid JSON, the constructor below throws JSONException,
                // which the outer catch logs. Every list then stays empty and every setting keeps
                // the defaults set below, but SDK initialization still runs.
                val remoteString = (argument as app.config.RemoteConfigSource).getJson()
                ActivityCounter.isAdsTestMode = false
                // The same activity is stored as ActivityCounter.mainActivity, used as the Context
                // for every SDK init call, and given to each banner and native holder.
                val activity = (receiver as AlbumActivity).also { ActivityCounter.mainActivity = it }
                val interstitialAdList = ArrayList<AdUnitSettings>()
                val bannerAdList = ArrayList<BannerUnit>()
                val nativeAdList = ArrayList<NativeUnit>()
                val openAdList = ArrayList<AppOpenUnit>()

                // These defaults survive only where the interstitial section fails to set them.
                // Fields are assigned in order, so if "frequency_type" is missing, rest_duration,
                // pre_delay and the three flags are already applied, while frequencyType and the
                // later fields keep their defaults, including adFormatCap of -1.
                val interstitialConfig = AdGlobalConfig()
                interstitialConfig.adFormatCap = -1
                interstitialConfig.showForward = true
                interstitialConfig.showBackPress = true
                interstitialConfig.loadSbs = true

                val bannerConfig = BannerSettings()
                bannerConfig.reinflateOnResume = true

                val nativeConfig = NativeSettings()
                nativeConfig.reloadOnInflate = true
                nativeConfig.reinflateOnResume = true

                val openAdConfig = AppOpenSettings()
                openAdConfig.sequential = true

                var ironAppId: String? = null

                try {
                    // The outer catch only handles JSONException from this parse, and it logs
                    // under the "adwings_appopen" tag even though it covers the whole document.
                    val rootData = JSONObject(remoteString)
                    try {
                        // A missing "iron_appid" is logged and leaves ironAppId null. Parsing of
                        // the ad sections still goes on, and the null value is passed to
                        // IronSource.init unchanged.
                        ironAppId = rootData.getString("iron_appid")
                    } catch (e: Exception) {
                        Log.e("adwings_", "------e------" + e.localizedMessage)
                    }

                    // Each section has its own try, so one broken section does not stop the
                    // others. Inside a section, a unit that lacks a required key throws out of the
                    // loop. With three units where the second lacks "slab", only the first is
                    // added, and the section-level settings after the loop keep their defaults.
                    try {
                        val interstitialObj = rootData.getJSONObject("interstitial")
                        val units = interstitialObj.getJSONArray("adunits")
                        for (i in 0 until units.length()) {
                            val unit = units.getJSONObject(i)
                            val config = AdUnitSettings()
                            // A placementCap of -1 and a sessionThreshold of 0 are the values kept
                            // when a unit omits the optional keys.
                            config.placementCap = -1
                            config.sessionThreshold = 0
                            config.id = unit.getString("id")
                            config.provider = unit.getInt("provider")
                            config.slab = unit.getInt("slab")
                            // The optional keys are read in order. If "placementCap" is missing,
                            // sessionThreshold stays 0 even when present. If only
                            // "sessionThreshold" is missing, the cap just read is kept.
                            try {
                                config.placementCap = unit.getInt("placementCap")
                                config.sessionThreshold = unit.getInt("sessionThreshold")
                            } catch (ignored: Exception) {
                            }
                            interstitialAdList.add(config)
                        }
                        interstitialConfig.restDuration = interstitialObj.getInt("rest_duration")
                        interstitialConfig.preDelay = interstitialObj.getInt("pre_delay")
                        // The key is read exactly as "show_forword", so the remote JSON must use
                        // that spelling or this section stops here.
                        interstitialConfig.showForward = interstitialObj.getBoolean("show_forword")
                        interstitialConfig.showBackPress = interstitialObj.getBoolean("show_backpress")
                        interstitialConfig.loadSbs = interstitialObj.getBoolean("load_sbs")
                        interstitialConfig.frequencyType = interstitialObj.getInt("frequency_type")
                        interstitialConfig.frequencyClick = interstitialObj.getInt("frequency_click")
                        interstitialConfig.frequencySeconds0 = interstitialObj.getInt("frequency_seconds0")
                        interstitialConfig.frequencySeconds1 = interstitialObj.getInt("frequency_seconds1")
                        interstitialConfig.adFormatCap = interstitialObj.getInt("adFormatCap")
                    } catch (e: Exception) {
                        Log.e("adwings_interstitial", "------e------" + e.localizedMessage)
                    }

                    try {
                        val bannerObj = rootData.getJSONObject("banner")
                        val units = bannerObj.getJSONArray("adunits")
                        for (i in 0 until units.length()) {
                            val unit = units.getJSONObject(i)
                            val config = BannerUnit()
                            config.type = 1
                            config.sessionThreshold = 0
                            config.placementCap = -1
                            config.id = unit.getString("id")
                            config.provider = unit.getInt("provider")
                            config.slab = unit.getInt("slab")
                            // "type" is a required key like id, provider and slab. A unit without
                            // it throws before it is added.
                            config.type = unit.getInt("type")
                            // The colour keys are read in order, and the first missing one stops
                            // the rest. If only "bg_color" is present, bgColor is set and the
                            // other four stay null. An empty string is turned into null, so the
                            // holder later keeps its default colour.
                            try {
                                config.sessionThreshold = unit.getInt("sessionThreshold")
                                config.placementCap = unit.getInt("placementCap")
                                config.bgColor = unit.getString("bg_color").ifEmpty { null }
                                config.txtColor = unit.getString("txt_color").ifEmpty { null }
                                config.txt2Color = unit.getString("txt2_color").ifEmpty { null }
                                config.btnColor = unit.getString("btn_color").ifEmpty { null }
                                config.btnTxtColor = unit.getString("btn_txt_color").ifEmpty { null }
                            } catch (ignored: Exception) {
                            }
                            bannerAdList.add(config)
                        }
                        // Read only after every banner unit parsed. Otherwise reinflateOnResume
                        // keeps its default of true.
                        bannerConfig.reinflateOnResume = bannerObj.getBoolean("reinflate_onresume")
                    } catch (e: Exception) {
                        Log.e("adwings_banner", "------e------" + e.localizedMessage)
                    }

                    try {
                        val nativeObj = rootData.getJSONObject("native")
                        val units = nativeObj.getJSONArray("adunits")
                        for (i in 0 until units.length()) {
                            val unit = units.getJSONObject(i)
                            val config = NativeUnit()
                            config.sessionThreshold = 0
                            config.placementCap = -1
                            config.id = unit.getString("id")
                            config.provider = unit.getInt("provider")
                            config.slab = unit.getInt("slab")
                            try {
                                config.sessionThreshold = unit.getInt("sessionThreshold")
                                config.placementCap = unit.getInt("placementCap")
                                config.bgColor = unit.getString("bg_color").ifEmpty { null }
                                config.txtColor = unit.getString("txt_color").ifEmpty { null }
                                config.txt2Color = unit.getString("txt2_color").ifEmpty { null }
                                config.btnColor = unit.getString("btn_color").ifEmpty { null }
                                config.btnTxtColor = unit.getString("btn_txt_color").ifEmpty { null }
                            } catch (ignored: Exception) {
                            }
                            nativeAdList.add(config)
                        }
                        // Both flags are read after the units. If "reload_on_inflate" is missing,
                        // neither flag changes from its default of true.
                        nativeConfig.reloadOnInflate = nativeObj.getBoolean("reload_on_inflate")
                        nativeConfig.reinflateOnResume = nativeObj.getBoolean("reinflate_onresume")
                    } catch (e: Exception) {
                        Log.e("adwings_native", "------e------" + e.localizedMessage)
                    }

                    try {
                        val openObj = rootData.getJSONObject("appopen")
                        val units = openObj.getJSONArray("adunits")
                        for (i in 0 until units.length()) {
                            val unit = units.getJSONObject(i)
                            val config = AppOpenUnit()
                            config.placementCap = -1
                            config.sessionThreshold = 0
                            config.id = unit.getString("id")
                            config.provider = unit.getInt("provider")
                            config.slab = unit.getInt("slab")
                            try {
                                config.placementCap = unit.getInt("placementCap")
                                config.sessionThreshold = unit.getInt("sessionThreshold")
                            } catch (ignored: Exception) {
                            }
                            openAdList.add(config)
                        }
                        openAdConfig.preDelay = openObj.getInt("pre_delay")
                        // These values overwrite the defaults only when the app-open units all
                        // parsed, and are applied in this order. A missing "load_sbs" leaves sequential
                        // true and showLimit unset from the config.
                        openAdConfig.sequential = openObj.getBoolean("load_sbs")
                        openAdConfig.showLimit = openObj.getInt("adFormatCap")
                    } catch (e: Exception) {
                        Log.e("adwings_appopen", "------e------" + e.localizedMessage)
                    }

                } catch (e: JSONException) {
                    Log.e("adwings_appopen", "------e------" + e.localizedMessage)
                    e.printStackTrace()
                }

                // With ads disabled, the parsed lists and settings are dropped, though
                // mainActivity has already been stored.
                if (ActivityCounter.adsEnabled) {
                    // Test device ids go to Google Mobile Ads only when test mode is on and at
                    // least one id is listed.
                    if (ActivityCounter.isAdsTestMode && ActivityCounter.testDeviceIds.size != 0) {
                        MobileAds.setRequestConfiguration(
                            RequestConfiguration.Builder()
                                .setTestDeviceIds(ActivityCounter.testDeviceIds)
                                .build()
                        )
                    }

                    // The mediation provider is set on the AppLovin instance before initializeSdk
                    // runs.
                    AppLovinSdk.getInstance(activity).setMediationProvider("max")
                    AppLovinSdk.initializeSdk(activity)
                    AppLovinSdk.initializeSdk(activity)
                    AudienceNetworkAds.initialize(activity)
                    // IronSource is initialized for the interstitial and banner ad units only,
                    // with the app id parsed above or null.
                    IronSource.init(activity, ironAppId,
                        IronSource.AD_UNIT.INTERSTITIAL, IronSource.AD_UNIT.BANNER)
                    // Logged as soon as the init calls return. Nothing here waits for an SDK
                    // completion callback.
                    Log.e("adwings_interstitial", "------init complete------")

                    // Each manager is built only while its ActivityCounter slot is null. A second run
                    // of kind 1 leaves a live manager in place, and the config just parsed for
                    // that format goes unused.
                    if (ActivityCounter.interstitialManager == null) {
                        // This branch only posts InterstitialSetupTask to the main looper after
                        // preDelay milliseconds, so a "pre_delay" of 3000 runs it about 3 s later.
                        // Nothing on this path writes ActivityCounter.interstitialManager, so the
                        // null check above sees only what other code stores.
                        val handler = Handler(Looper.getMainLooper())
                        handler.postDelayed(
                            interstitial.InterstitialSetupTask(8, interstitialConfig, interstitialAdList),
                            interstitialConfig.preDelay.toLong()
                        )
                    }

                    if (ActivityCounter.bannerManager == null) {
                        // The holders list is filled with one BannerAdHolder per parsed unit, and
                        // settings carries the parsed banner flags.
                        val bannerManager = AdSlotManager(17, false)
                        bannerManager.holders = ArrayList<Any?>()
                        bannerManager.settings = bannerConfig
                        // The unit list is sorted in place before holders are built, so holder
                        // order follows this comparator and not the order in the JSON.
                        Collections.sort(bannerAdList, androidx.media3.datasource.cache.b(6))
                        for (unit in bannerAdList) {
                            val holder = BannerAdHolder()
                            // Defaults come first, and each non-null unit colour then replaces
                            // one. A unit with "bg_color" set to "" was parsed to null, so its
                            // holder keeps "#FFFFFF".
                            holder.bgColor = "#FFFFFF"
                            holder.btnColor = "#0078D8"
                            holder.btnTxtColor = "#FFFFFF"
                            holder.txtColor = "#000000"
                            holder.txt2Color = "#000000"
                            // Each holder starts unloaded, with zero load attempts and not shown.
                            holder.isLoaded = false
                            holder.loadAttempts = 0
                            holder.isShown = false
                            holder.activity = activity
                            holder.unit = unit
                            unit.bgColor?.let { holder.bgColor = it }
                            unit.btnColor?.let { holder.btnColor = it }
                            unit.btnTxtColor?.let { holder.btnTxtColor = it }
                            unit.txtColor?.let { holder.txtColor = it }
                            unit.txt2Color?.let { holder.txt2Color = it }
                            (bannerManager.holders as ArrayList<Any?>).add(holder)
                        }
                        // The manager is stored before loadBanners() is called. If it throws, the slot is
                        // already set, and a later run will not rebuild the manager.
                        ActivityCounter.bannerManager = bannerManager
                        // Called on this thread right after the manager is stored, with the
                        // holders already complete.
                        bannerManager.loadBanners()
                    }

                    if (ActivityCounter.nativeAdManager == null) {
                        // Built the same way as the banner manager, but the native holders use
                        // their own default colours (txt2 "#626363", button "#5383EC") and have no
                        // isShown flag set here.
                        val nativeManager = AdSlotManager(23, false)
                        nativeManager.holders = ArrayList<Any?>()
                        nativeManager.settings = nativeConfig
                        Collections.sort(nativeAdList, androidx.media3.datasource.cache.b(8))
                        for (unit in nativeAdList) {
                            val holder = NativeAdHolder()
                            holder.bgColor = "#FFFFFF"
                            holder.txtColor = "#000000"
                            holder.txt2Color = "#626363"
                            holder.btnColor = "#5383EC"
                            holder.btnTxtColor = "#FFFFFF"
                            holder.isLoaded = false
                            holder.loadAttempts = 0
                            holder.activity = activity
                            holder.unit = unit
                            unit.bgColor?.let { holder.bgColor = it }
                            unit.btnColor?.let { holder.btnColor = it }
                            unit.btnTxtColor?.let { holder.btnTxtColor = it }
                            unit.txtColor?.let { holder.txtColor = it }
                            unit.txt2Color?.let { holder.txt2Color = it }
                            (nativeManager.holders as ArrayList<Any?>).add(holder)
                        }
                        // As with banners, the slot is filled before loading starts, so an
                        // exception from loadNatives() still leaves the manager in place.
                        ActivityCounter.nativeAdManager = nativeManager
                        nativeManager.loadNatives()
                    }

                    // The delay is openAdConfig.preDelay, which takes the "pre_delay" of the appopen
                    // section when that section parses.
                    if (ActivityCounter.appOpenManager == null) {
                        // Unlike the banner and native lists, the app-open list is passed
                        // unsorted, in JSON order, together with the activity and the parsed
                        // app-open settings.
                        Handler(Looper.getMainLooper()).postDelayed(
                            tasks.StoreRunnable(activity, openAdConfig, openAdList, 26),
                            openAdConfig.preDelay.toLong()
                        )
                    }
                }

            }
            2 -> {
                val mediaMap = BinActivity.mediaMap
                val mediaList = receiver as ArrayList<MediaModel>
                val binActivity = argument as BinActivity

                // An ad is requested only for more than five items, since the size check already
                // implies a non-empty list. With six items BinRefreshTask is run on the UI thread,
                // and with five the ad container is hidden.
                if (mediaList.isNotEmpty() && mediaList.size > 5) {
                    binActivity.isAdRequested = true
                    binActivity.runOnUiThread(BinRefreshTask(binActivity, 0))
                } else {
                    val binding = binActivity.binding
                    binding.adContainer.visibility = View.GONE
                }
                val binding = binActivity.binding
                // The first run creates the adapter. Later runs compare the list hash with the
                // stored itemsHash and only swap the list and notify when the hash differs. A new
                // list with the same elements in the same order hashes equal and is skipped.
                if (binding.recyclerView.adapter == null) {
                    val mediaClick = binActivity.mediaClick
                    val adapter = BinMediaAdapter()
                    adapter.activity = binActivity
                    adapter.items = mediaList
                    adapter.mediaClick = mediaClick
                    adapter.itemsHash = mediaList.hashCode()
                    binActivity.binding.recyclerView.adapter = adapter
                } else {
                    val adapter = binActivity.binding.recyclerView.adapter as BinMediaAdapter
                    if (mediaList.hashCode() != adapter.itemsHash) {
                        adapter.itemsHash = mediaList.hashCode()
                        adapter.items = mediaList
                        adapter.notifyDataSetChanged()
                    }
                }
                // An empty list shows emptyText and hides noteText, and a non-empty list does the
                // reverse.
                if (mediaList.isEmpty()) {
                    binActivity.binding.emptyText.visibility = View.VISIBLE
                    binActivity.binding.noteText.visibility = View.GONE
                } else {
                    binActivity.binding.emptyText.visibility = View.GONE
                    binActivity.binding.noteText.visibility = View.VISIBLE
                }
                // Makes the activity rebuild its options menu so menu items follow the current
                // list state.
                binActivity.invalidateOptionsMenu()
            }
            3 -> {
                val mediaList = receiver as ArrayList<MediaModel>
                val mediaActivity = argument as MediaActivity
                val marker = MediaActivity.initMarker
                // The shown event is logged at most once per activity instance, through
                // isShownLogged, and only once a non-empty list arrives. A "data" extra of 8
                // selects the favourite event name.
                if (mediaList.isNotEmpty() && !mediaActivity.isShownLogged) {
                    if (mediaActivity.intent.getIntExtra("data", 0) != 8) {
                        // The instance is created lazily under the lock FirebaseAnalyticsHolder.lock. The second null
                        // check inside the lock stops two threads from both creating it.
                        if (FirebaseAnalyticsHolder.instance == null) {
                            synchronized(FirebaseAnalyticsHolder.lock) {
                                if (FirebaseAnalyticsHolder.instance == null) {
                                    val instance = w5.f_2.c()
                                    instance.a()
                                    FirebaseAnalyticsHolder.instance = FirebaseAnalytics.getInstance(instance.a)
                                }
                            }
                        }
                        val analytics = FirebaseAnalyticsHolder.instance
                        analytics!!.a.f(null, null, "mid_mid_shown", false)
                    } else {
                        if (FirebaseAnalyticsHolder.instance == null) {
                            synchronized(FirebaseAnalyticsHolder.lock) {
                                if (FirebaseAnalyticsHolder.instance == null) {
                                    val app = w5.f_2.c()
                                    app.a()
                                    FirebaseAnalyticsHolder.instance = FirebaseAnalytics.getInstance(app.a)
                                }
                            }
                        }
                        val analytics = FirebaseAnalyticsHolder.instance
                        analytics!!.a.f(null, null, "mid_mid_shown_favourite", false)
                    }
                    mediaActivity.isShownLogged = true
                }
                // This screen requests an ad for more than three items, unlike the bin screen's
                // five. With four items MediaUiTask runs, and with three the ad container is
                // hidden.
                if (mediaList.size > 3) {
                    mediaActivity.isAdRequested = true
                    mediaActivity.runOnUiThread(MediaUiTask(mediaActivity, 0))
                } else {
                    val binding = mediaActivity.binding
                    binding.adContainer.visibility = View.GONE
                }
                val binding = mediaActivity.binding
                // On first load the zoom listener is created and attached to the RecyclerView
                // before the adapter is set. The adapter is told it is in picking mode if any of
                // the three pick flags is true.
                if (binding.recyclerView.adapter == null) {
                    mediaActivity.zoomListener = MediaZoomListener(mediaActivity)
                    val isPicking = mediaActivity.isPickImage || mediaActivity.isPickVideo || mediaActivity.isPickAll
                    val isMultiPick = mediaActivity.isMultiPick
                    val mediaAdapter = MediaGridAdapter(
                        mediaActivity,
                        mediaList,
                        mediaActivity,
                        isPicking,
                        isMultiPick
                    )
                    mediaActivity.binding.recyclerView.setupZoomListener(mediaActivity.zoomListener)
                    mediaActivity.binding.recyclerView.adapter = mediaAdapter
                } else {
                    val adapter = mediaActivity.binding.recyclerView.adapter as MediaGridAdapter
                    // Later loads hand the new list to updateList() with no hash comparison in
                    // this branch.
                    adapter.updateList(mediaList)
                }
                if (mediaList.isEmpty()) {
                    mediaActivity.binding.emptyText.visibility = View.VISIBLE
                    // Only the favourites view (extra "data" equal to 8) replaces the empty text.
                    // Other views show whatever text the label already holds.
                    if (mediaActivity.intent.getIntExtra("data", 0) == 8) {
                        mediaActivity.binding.emptyText.text = mediaActivity.getString(R.string.no_favourites)
                    }
                } else {
                    // the loader's first (cached) batch may be empty: the text goes once items come
                    mediaActivity.binding.emptyText.visibility = View.GONE
                }
                mediaActivity.invalidateOptionsMenu()
            }
            4 -> {
                val previewActivity = receiver as PreviewActivity
                val mediaList = argument as ArrayList<*>
                val marker = PreviewActivity.initMarker
                // Kind 4 hands the loaded list to the preview activity's loadMedia().
                previewActivity.loadMedia(mediaList)
            }
            5 -> {
                val searchActivity = receiver as SearchActivity
                val adapter = argument as MediaGridAdapter
                // Kind 5 installs an adapter that was already built onto the search grid.
                val marker = SearchActivity.initMarker
                (searchActivity.binding.searchMediaGrid as RecyclerView).adapter = adapter
            }
            6 -> {
                val marker = StoryActivity.initMarker
                val storyActivity = receiver as StoryActivity
                val media = argument as MediaModel
                // The load is skipped once the activity is finishing or destroyed, since Glide
                // refuses to start a load for a destroyed activity.
                if (!storyActivity.isFinishing && !storyActivity.isDestroyed) {
                    val priority = com.bumptech.glide.Priority.IMMEDIATE
                    // The signature adds media.cacheKey to Glide's cache key, so the same path
                    // with a different key is decoded again instead of reused. The image is loaded
                    // at IMMEDIATE priority and scaled with fitCenter.
                    val requestOptions = com.bumptech.glide.request.RequestOptions().signature(media.cacheKey).dontAnimate().priority(priority)
                        .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.AUTOMATIC).fitCenter()
                    val requestBuilder = com.bumptech.glide.Glide.with(storyActivity).asDrawable()
                        .load(media.path).apply(requestOptions)
                    val transitionOptions = DrawableTransitionOptions()
                    // Each new image cross-fades in over 300 ms.
                    val crossFade = com.bumptech.glide.request.transition.DrawableCrossFadeFactory.Builder(300).build()
                    transitionOptions.crossFade(crossFade)
                    val finalRequest = requestBuilder.transition(transitionOptions)
                    val binding = storyActivity.binding
                    finalRequest.into(binding.ivStory as AppCompatImageView)
                }
            }
            // Kinds 7 to 20 forward receiver and argument, cast per kind, to static helpers. Kind
            // 13 is the one the second constructor builds, with the values in swapped order.
            7 -> bc_2.a(receiver as bc_2, argument)
            8 -> f2_2.a(receiver as d2_2, argument as c5_2)
            9 -> i7_2.a(receiver as i7_2, argument as yc_2)
            10 -> la_2.a(receiver as la_2, argument as String)
            11 -> m3_2.a(receiver as WindowInsets, argument as Context)
            12 -> m6_2.a(receiver as m6_2, argument as Context)
            13 -> ob_2.b(argument as String, receiver as Map<String, String>)
            14 -> q7_2.a(receiver, argument as q7_2)
            15 -> ra_2.a(receiver as ra_2, argument as ta_2)
            16 -> s8_2.a(receiver as i8_2, argument as j8)
            17 -> t1_2.a(receiver as t1_2, argument as u1_2)
            18 -> v5_2.a(receiver as v5_2, argument as o8)
            19 -> x0_2.b(receiver as com.inmobi.media.f_2, argument as String)
            // Kind 20 passes the initialization listener and string to InMobiSdk.c.
            20 -> InMobiSdk.c(receiver as SdkInitializationListener, argument as String)
            21 -> {
                // Forces pending reports out at the highest priority, then releases the waiting latch.
                val reportQueue = receiver as b
                // Only SQLException is caught. Any other exception from this block propagates
                // before countDown(), so the thread waiting on the latch is released only on the
                // normal and SQLException paths.
                try {
                    val transport = reportQueue.h
                    val priority = x2.d.HIGHEST
                    if (transport is v) {
                        val event = transport.a.a(priority)
                        x_2.a().d_3.a(event, 1)
                    } else {
                        val tag = "TRuntime." + "ForcedSender"
                        // The warning is built only when WARN is loggable for this tag. At 21
                        // characters, the tag is within the 23-character limit that older Android
                        // versions enforce in isLoggable.
                        if (Log.isLoggable(tag, Log.WARN)) {
                            Log.w(tag, "Expected instance of `TransportImpl`, got `$transport`.")
                        }
                    }
                } catch (ignored: SQLException) {
                }
                (argument as CountDownLatch).countDown()
            }
            22 -> {
                val threadManager = IronSourceThreadManager.INSTANCE
                val runnable = receiver as Runnable
                val countDownLatch = argument as CountDownLatch
                // The wrapped runnable runs on the current thread first. If it throws, the
                // WorkerRunnable that receives the latch with kind 10 is never run.
                runnable.run()
                WorkerRunnable(countDownLatch, 10).run()
            }
            23 -> {
                val levelPlayNativeAd = receiver as LevelPlayNativeAd
                // Kind 23 reports the load failure with the IronSourceError, and the safe call
                // skips the report when c is null.
                levelPlayNativeAd.c?.onAdLoadFailed(levelPlayNativeAd, argument as IronSourceError)
            }
            else -> {
                // Any kind outside 0 to 23 ends here. The view is handed to the observer only when
                // it is an EditText and when q1.a_2.b returns false for the observer class. A
                // Throwable from the call is passed to q1.a_2.a instead of propagating.
                val view = receiver as View
                val observer = argument as z0.d
                if (!q1.a_2.b(z0.d::class.java)) {
                    try {
                        if (view is EditText) {
                            observer.b(view)
                        }
                    } catch (throwable: Throwable) {
                        q1.a_2.a(z0.d::class.java, throwable)
                    }
                }
            }
        }
    }
}
