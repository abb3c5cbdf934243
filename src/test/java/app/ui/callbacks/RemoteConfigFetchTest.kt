/*
 * Starts the album screen with no ads, feeds RemoteConfigFetch two numeric remote values and an
 * ads JSON, then checks the ad managers that ActivityCounter ends up holding. Banners are set up
 * at once and ordered by slab. The interstitial manager appears only after the main looper
 * advances by pre_delay milliseconds. The teardown nulls all four shared managers, because
 * ActivityCounter keeps them across tests.
 */
package app.ui.callbacks

import ads.ActivityCounter
import android.os.Looper
import android.view.View
import app.config.RemoteConfigSource
import app.gallery.album.AnalyticsConfig
import banner.BannerAdHolder
import bannerconfig.BannerSettings
import com.alrivan.ui.activity.AlbumActivity
import interstitial.AdController
import interstitial.AdManager
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The album screen's remote config read: its values and the ads JSON become the ad settings. */
@RunWith(RobolectricTestRunner::class)
class RemoteConfigFetchTest {
    /**
     * The banner units are listed slab 2 before slab 1 so that the sort shows. Only ban-1 sets
     * colours, and its empty colour strings must fall back to the built-in ones.
     */
    private val json = """{"version": "3", "iron_appid": "iron-1",
        "interstitial": {"adunits": [{"id": "inter-a", "provider": 1, "slab": 1},
            {"id": "inter-b", "provider": 2, "slab": 2, "placementCap": 4, "sessionThreshold": 1}],
          "rest_duration": 5, "pre_delay": 50, "show_forword": false, "show_backpress": true, "load_sbs": false,
          "frequency_type": 1, "frequency_click": 3, "frequency_seconds0": 10, "frequency_seconds1": 30, "adFormatCap": 6},
        "banner": {"adunits": [{"id": "ban-2", "provider": 1, "slab": 2, "type": 1},
            {"id": "ban-1", "provider": 1, "slab": 1, "type": 1, "sessionThreshold": 0, "placementCap": 2,
             "bg_color": "#111111", "txt_color": "", "txt2_color": "", "btn_color": "", "btn_txt_color": ""}],
          "reinflate_onresume": false}}"""

    @After
    fun reset() {
        ActivityCounter.interstitialManager = null
        ActivityCounter.bannerManager = null
        ActivityCounter.nativeAdManager = null
        ActivityCounter.appOpenManager = null
    }

    @Test
    fun theJsonSetsTheAdSettingsItNamesAndNoAdFills() {
        val activity = Robolectric.buildActivity(AlbumActivity::class.java).setup().get()
        // no ad fills: the album screen's banner slot hides after its failure callback
        assertEquals(View.GONE, activity.binding.bannerContainer.visibility)
        val config = RemoteConfigSource(mapOf("story_ads_frequency" to 4L, "review_first_req" to 2L), json)
        runBlocking { RemoteConfigFetch(config, activity).initialize() }
        assertTrue(activity.configFetched)
        // The Long remote values 4 and 2 arrive as the Int settings compared here.
        assertEquals(listOf(4, 2), listOf(AnalyticsConfig.storyAdInterval, AnalyticsConfig.reviewFirstReq))

        // banners in slab order; a unit's colour replaces the built-in one, an empty one keeps it
        val banners = ActivityCounter.bannerManager!!
        val holders = (banners.holders as List<*>).map { it as BannerAdHolder }
        assertEquals(listOf("ban-1", "ban-2"), holders.map { it.unit!!.id })
        // ban-1's bg_color #111111 replaces the default, its empty btn_color keeps #0078D8, and
        // ban-2 sets no colours, so it keeps #FFFFFF.
        assertEquals(listOf("#111111", "#0078D8", "#FFFFFF"), listOf(holders[0].bgColor, holders[0].btnColor, holders[1].bgColor))
        assertEquals(false, (banners.settings as BannerSettings).reinflateOnResume)
        // Neither holder has an ad loaded.
        assertEquals(listOf(false, false), holders.map { it.isLoaded })

        // the interstitials come after pre_delay, in the JSON's order, with their caps
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        val manager = ActivityCounter.interstitialManager as AdManager
        assertEquals(listOf(6, 5), listOf(manager.config.adFormatCap, manager.config.restDuration))
        assertEquals(listOf(false, false), listOf(manager.config.showForward, manager.config.loadSbs))
        // inter-a has no placementCap and gets -1, while inter-b's placementCap of 4 becomes
        // maxShows.
        assertEquals(listOf("inter-a" to -1, "inter-b" to 4), manager.controllers.map { (it as AdController).config.let { unit -> unit.id to unit.maxShows } })
    }
}
