package com.google.android.gms.internal.ads

import adevents.AdErrorListener
import android.content.Context
import android.widget.LinearLayout
import banner.BannerAdHolder
import nativead.NativeAdHolder

/**
 * The app's banner (kind 17) and native (kind 23) ad managers that R8 left under an ads name, built
 * by the remote-config reader: [b_3] holds one holder per ad unit in slab order, [c_3] the format's
 * settings. [E] (banners) and [F] (native) request every unit once; with the ad stand-ins no
 * request fills, so no holder ever counts as loaded. The (Context, Int) form only keeps its context.
 */
class k8_2(@JvmField val kind: Int, @JvmField val flag: Boolean) {
    @JvmField
    var context: Context? = null

    @JvmField
    var b_3: Any? = null

    @JvmField
    var c_3: Any? = null

    constructor(context: Context, kind: Int) : this(kind, false) {
        this.context = context
    }

    fun E() {
        for (holder in b_3 as List<*>) (holder as BannerAdHolder).loadAttempts++
    }

    fun F() {
        for (holder in b_3 as List<*>) (holder as NativeAdHolder).loadAttempts++
    }

    /**
     * Fills a screen's banner slot from the first loaded unit; each unit without an ad counts as a
     * failed request, and a slot left without an ad is reported so the screen hides it.
     */
    fun load(container: LinearLayout, listener: AdErrorListener) {
        for (holder in b_3 as List<*>) {
            holder as BannerAdHolder
            if (holder.isLoaded) {
                holder.isShown = true
                return
            }
            listener.onRequestFailed()
        }
        listener.onAdFailed()
    }
}
