/*
 * Calls ActivityCounter.loadBanner twice and records the order of request and slot failure
 * callbacks through an AdErrorListener. With no banner manager the slot fails straight away. With
 * a manager holding two units ordered by slab, each unit's request fails before the slot is given
 * up. The teardown clears the shared manager so that later tests start without one.
 */
package ads

import adevents.AdErrorListener
import android.widget.LinearLayout
import androidx.media3.datasource.cache.b
import banner.BannerAdHolder
import banner.BannerUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A banner slot with the ad stand-ins: every unit's request fails, then the slot is given up. */
@RunWith(RobolectricTestRunner::class)
class BannerSlotTest {
    private val events = ArrayList<String>()
    private val listener = object : AdErrorListener {
        override fun onRequestFailed() { events.add("request") }
        override fun onAdFailed() { events.add("slot") }
    }

    @After
    fun reset() {
        ActivityCounter.bannerManager = null
    }

    @Test
    fun eachUnitFailsInSlabOrderThenTheSlotHides() {
        val container = LinearLayout(RuntimeEnvironment.getApplication())
        ActivityCounter.loadBanner(container, listener)
        // With no manager set yet, only the slot callback fires.
        assertEquals(listOf("slot"), events)

        val units = arrayListOf(BannerUnit().apply { slab = 2 }, BannerUnit().apply { slab = 1 })
        units.sortWith(b(6))
        assertEquals(listOf(1, 2), units.map { it.slab })
        val manager = AdSlotManager(17, false)
        manager.holders = units.mapTo(ArrayList<Any?>()) { BannerAdHolder().apply { unit = it } }
        manager.loadBanners()
        ActivityCounter.bannerManager = manager
        // Drops the first call's entry so that only the second call's callbacks are compared.
        events.clear()
        ActivityCounter.loadBanner(container, listener)
        assertEquals(listOf("request", "request", "slot"), events)
    }
}
