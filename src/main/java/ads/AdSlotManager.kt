package ads

import adevents.AdErrorListener
import android.content.Context
import android.widget.LinearLayout
import banner.BannerAdHolder
import nativead.NativeAdHolder

/**
 * The app's banner (kind 17) and native (kind 23) ad managers, built by the remote-config reader:
 * [holders] holds one holder per ad unit in slab order, [settings] the format's settings.
 * [loadBanners] and [loadNatives] request every unit once; with the ad stand-ins no request fills,
 * so no holder ever counts as loaded. The (Context, Int) form only keeps its context.
 */
class AdSlotManager(@JvmField val kind: Int, @JvmField val flag: Boolean) {
    @JvmField
    var context: Context? = null

    @JvmField
    var holders: Any? = null

    @JvmField
    var settings: Any? = null

    constructor(context: Context, kind: Int) : this(kind, false) {
        this.context = context
    }

    fun loadBanners() {
        // Throws if holders is null or is not a list, or if any element is not a BannerAdHolder.
        for (holder in holders as List<*>) (holder as BannerAdHolder).loadAttempts++
    }

    fun loadNatives() {
        for (holder in holders as List<*>) (holder as NativeAdHolder).loadAttempts++
    }

    /**
     * Fills a screen's banner slot from the first loaded unit; each unit without an ad counts as a
     * failed request, and a slot left without an ad is reported so the screen hides it.
     */
    fun load(container: LinearLayout, listener: AdErrorListener) {
        for (holder in holders as List<*>) {
            holder as BannerAdHolder
            // Units are scanned in list order, so the first loaded unit fills the slot and the
            // later units are never checked.
            if (holder.isLoaded) {
                holder.isShown = true
                return
            }
            // Each unloaded unit before the winner counts as one failure; if the third unit is
            // loaded, onRequestFailed fires twice and onAdFailed never fires.
            listener.onRequestFailed()
        }
        // Reached only when no unit is loaded, including an empty list, which reports just this
        // call.
        listener.onAdFailed()
    }
}
