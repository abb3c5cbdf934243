/*
 * Checks GeneralUtils' month bounds for 0 to 13 months back against a Calendar set to day 1 and
 * moved back by that many months. Both bounds must fall in that month and year.
 */
package app.util

import java.util.Calendar
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Test

/** The stories' month windows: the first and last day of the month N months back, on any day. */
class MonthRangeTest {
    @Test
    fun windowsCoverTheWholeMonthNMonthsBack() {
        for (monthsAgo in 0..13) {
            val expected = Calendar.getInstance(Locale.ENGLISH).apply {
                set(Calendar.DAY_OF_MONTH, 1)
                add(Calendar.MONTH, -monthsAgo)
            }
            val start = GeneralUtils.startOfMonthsAgo(monthsAgo)
            val end = GeneralUtils.endOfMonthsAgo(monthsAgo)
            for (c in listOf(start, end)) {
                assertEquals(expected.get(Calendar.YEAR), c.get(Calendar.YEAR))
                assertEquals(expected.get(Calendar.MONTH), c.get(Calendar.MONTH))
            }
            assertEquals(1, start.get(Calendar.DAY_OF_MONTH))
            // The end day is the month's length, for example 29 for a leap February, and its hour
            // is 23.
            assertEquals(expected.getActualMaximum(Calendar.DAY_OF_MONTH), end.get(Calendar.DAY_OF_MONTH))
            assertEquals(23, end.get(Calendar.HOUR_OF_DAY))
        }
    }
}
