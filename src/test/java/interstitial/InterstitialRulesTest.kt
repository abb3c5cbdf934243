/*
 * Exercises the interstitial waterfall that InterstitialSetupTask builds, with SDKs that never
 * fill a request. Each test builds an AdManager from a global config and a list of units, lets the
 * main looper run the requests, and reads the outcome from the "adwings_interstitial" log tag.
 * Each message there begins with the unit's index in the list, or -1 for the global check.
 * ActivityCounter holds the activity and the manager statically, so start sets the activity and
 * clears the log, and reset clears both.
 */
package interstitial

import ads.ActivityCounter
import android.os.Looper
import androidx.activity.ComponentActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.time.Duration

/** The interstitial loader's rules with the stand-in SDKs, where no ad ever fills. */
@RunWith(RobolectricTestRunner::class)
class InterstitialRulesTest {
    private lateinit var activity: ComponentActivity

    @Before
    fun start() {
        activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        ActivityCounter.mainActivity = activity
        ShadowLog.clear()
    }

    @After
    fun reset() {
        ActivityCounter.interstitialManager = null
        ActivityCounter.mainActivity = null
    }

    /**
     * The id is derived from the slab. With the default cap of -1 and threshold of 0, a unit is
     * not refused, as the first test shows.
     */
    private fun unit(provider: Int, slab: Int, cap: Int = -1, threshold: Int = 0) = AdUnitSettings().apply {
        id = "unit$slab"; this.provider = provider; this.slab = slab; placementCap = cap; sessionThreshold = threshold
    }

    private fun build(config: AdGlobalConfig, vararg units: AdUnitSettings): AdManager {
        // run() is called on this thread and leaves the manager in ActivityCounter, where the test
        // reads it back.
        InterstitialSetupTask(8, config, arrayListOf(*units)).run()
        return ActivityCounter.interstitialManager as AdManager
    }

    private fun waterfall(cap: Int = -1) = AdGlobalConfig().apply {
        // The last test sees the manager pause between 4 and 5 seconds, which matches
        // frequencySeconds0.
        loadSbs = true; adFormatCap = cap; frequencyType = 1; frequencySeconds0 = 5; frequencySeconds1 = 30
    }

    private fun log() = ShadowLog.getLogsForTag("adwings_interstitial").map { it.msg }

    @Test
    fun waterfallTriesEachUnitInOrderThenStops() {
        // Three units with providers 1, 2 and 5 are requested in list order, each failing with no
        // fill before the next starts.
        build(waterfall(), unit(1, 7), unit(2, 3), unit(5, 9))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(
            listOf("0----onRequest---------", "0----onFailed---------errorMessage--No fill.",
                "1----onRequest---------", "1----onFailed---------errorMessage--No fill",
                "2----onRequest---------", "2----onFailed---------errorMessage--No fill"),
            log()
        )
        // One build counts as one session.
        assertEquals(1, activity.getSharedPreferences("adwings", 0).getInt("session_count", 0))
    }

    @Test
    fun capsRefuseUnitsAndTheGlobalCapEndsTheWaterfall() {
        // unit 0 is over its show cap, unit 1 under its session threshold; the waterfall reaches unit 2
        val manager = build(waterfall(), unit(1, 1, cap = 0), unit(2, 2, threshold = 1), unit(5, 3))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(
            listOf("0----onRequestFailed---------errorType--PLACEMENT_CAP",
                "1----onRequestFailed---------errorType--SESSION_THRESHOLD",
                "2----onRequest---------", "2----onFailed---------errorMessage--No fill"),
            log()
        )
        // a global cap of 0 refuses once and stops (it used to recurse without end)
        ShadowLog.clear()
        // A global cap of 0 is refused once, under index -1, and no unit is requested.
        val capped = build(waterfall(cap = 0), unit(1, 1))
        assertEquals(listOf("-1----onRequestFailed---------errorType--AD_FORMAT_CAP"), log())
        // Neither manager showed an ad.
        assertEquals(0, capped.showCount + manager.showCount)
    }

    @Test
    fun aUnitsOwnShowsCountAgainstItsCap() {
        val manager = build(waterfall(), unit(1, 1, cap = 1))
        shadowOf(Looper.getMainLooper()).idle()
        val controller = manager.controllers[0] as AdController
        // One show and dismissal reach the cap of 1, so the next request is refused with
        // PLACEMENT_CAP.
        controller.onShown()
        controller.onDismissed()
        assertEquals("0----onRequestFailed---------errorType--PLACEMENT_CAP", log().last())
    }

    @Test
    fun timeoutMovesTheWaterfallOnAndALateAnswerIsIgnored() {
        val manager = build(waterfall(), unit(3, 1), unit(3, 2))
        val first = manager.controllers[0] as AdController
        // The request is made directly and the log is cleared, so only entries from the timeout
        // onward are checked.
        first.requestAd()
        ShadowLog.clear()
        // At 9,999 ms the request is still pending, and one more millisecond reaches the 10-second
        // timeout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(9_999))
        assertFalse(first.timedOut)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1))
        assertTrue(first.timedOut)
        // A failure after the timeout adds no log entry for unit 0.
        first.onFailed("late")
        assertEquals(listOf("0----onTimeOut---------"), log().filter { it.startsWith("0") })
    }

    @Test
    fun anAdIsDueOnlyAfterTheIntervalAndWithNoneLoadedTheMoveGoesOn() {
        val manager = build(waterfall(), unit(1, 1))
        val looper = shadowOf(Looper.getMainLooper())
        // Four seconds are not enough for the interval, and the fifth second pauses the manager.
        looper.idleFor(Duration.ofSeconds(4))
        assertFalse(manager.paused)
        looper.idleFor(Duration.ofSeconds(1))
        assertTrue(manager.paused)
        // With no ad loaded, recording a move shows nothing and the move continues.
        ActivityCounter.record(activity, 1)
        assertFalse(ActivityCounter.isShowingAd)
    }
}
