/*
 * Fills the activity's story list with media picked by getRandomMediaBetween for fixed time
 * windows. These windows are the past week, this day last year, one and three months back, and one
 * per earlier year. A window yields a story only when enough media fall inside it. The database is
 * queried while blocking the calling coroutine. The finished list then goes to the UI thread
 * through AlbumUpdateRunnable. Analytics events mark the start, each story added and the final
 * count.
 */
package app.ui.callbacks

import android.database.Cursor
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.query
import com.alrivan.ui.activity.AlbumActivity
import app.media.dao.StoryModel
import app.util.GeneralUtils
import app.gallery.album.AnalyticsConfig
import kotlinx.coroutines.CoroutineScope
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale
import com.alrivan.R

/** Builds the album's story sections from the media dates and posts them to the activity. */
class AlbumStoryCreator(val activity: AlbumActivity) : suspend (CoroutineScope) -> Unit {
    /**
     * The list is cleared first, so a second run rebuilds it instead of appending duplicates.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        activity.stories.clear()
        AnalyticsConfig.logEvent("story_create_start")

        val dao = AnalyticsConfig.getMediaDao(this.activity)
        // The raw Room query reads last_modified for media of type 1, newest id first; that row
        // order becomes the order of the distinct years.
        val statement = RoomSQLiteQuery.acquire("SELECT last_modified FROM Media WHERE type = ? ORDER BY mediaid DESC", 1)
        statement.bindLong(1, 1)
        val database = dao.database as RoomDatabase
        // The query then runs blocking on the current thread instead of inside a suspending Room
        // transaction.
        database.assertNotSuspendingTransaction()
        val cursor: Cursor = query(database, statement, false, null)
        // NULL columns stay null in the list. The cursor and statement are released in finally
        // even if reading fails.
        val lastModified = try {
            val rows = ArrayList<Long?>(cursor.count)
            while (cursor.moveToNext()) {
                rows.add(if (cursor.isNull(0)) null else cursor.getLong(0))
            }
            rows
        } finally {
            cursor.close()
            statement.release()
        }

        // Distinct years of the stored media, newest first
        val sortedYearStrings = ArrayList<String>()
        for (timestamp in lastModified) {
            // Every row is unwrapped with !!, so a NULL last_modified throws here.
            val mediaTime = timestamp!!
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = mediaTime
            val year = calendar[Calendar.YEAR].toString()
            // A year is added only the first time it is seen, giving distinct years in row order.
            // For example, rows from years Y, Y and Y-2 give [Y, Y-2].
            if (!sortedYearStrings.contains(year)) {
                sortedYearStrings.add(year)
            }
        }

        val now = Calendar.getInstance().timeInMillis
        val weekAgo = Calendar.getInstance(Locale.ENGLISH)
        weekAgo[Calendar.HOUR_OF_DAY] = 23
        weekAgo[Calendar.MINUTE] = 59
        weekAgo[Calendar.SECOND] = 59
        weekAgo[Calendar.MILLISECOND] = 999
        // The bound is set to 23:59:59.999 today, then moved back 7 days. Calendar is lenient, so
        // a day below 1 rolls into the previous month; day 3 minus 7 lands late in the prior
        // month.
        weekAgo[Calendar.DAY_OF_MONTH] = weekAgo[Calendar.DAY_OF_MONTH] - 7

        // The later bound is passed first and the earlier one second, as in every
        // getRandomMediaBetween call below.
        val recent = AnalyticsConfig.getMediaDao(this.activity).getRandomMediaBetween(now, weekAgo.timeInMillis)
        // A story needs at least five items; size > 4 already implies isNotEmpty.
        if (recent.isNotEmpty() && recent.size > 4) {
            AnalyticsConfig.logEvent("story_create_Recent")
            activity.stories.add(StoryModel(activity.getString(R.string.story_recent), recent))
        }

        // Both bounds use today's date one year back, at 00:00:01 and 23:59:59.999, so the window
        // covers that single day.
        val lastYearStart = Calendar.getInstance(Locale.ENGLISH)
        lastYearStart[Calendar.HOUR_OF_DAY] = 0
        lastYearStart[Calendar.MINUTE] = 0
        lastYearStart[Calendar.SECOND] = 1
        lastYearStart[Calendar.MILLISECOND] = 0
        lastYearStart[Calendar.YEAR] = lastYearStart[Calendar.YEAR] - 1
        val lastYearEnd = Calendar.getInstance(Locale.ENGLISH)
        lastYearEnd[Calendar.HOUR_OF_DAY] = 23
        lastYearEnd[Calendar.MINUTE] = 59
        lastYearEnd[Calendar.SECOND] = 59
        lastYearEnd[Calendar.MILLISECOND] = 999
        lastYearEnd[Calendar.YEAR] = lastYearEnd[Calendar.YEAR] - 1
        val todayLastYear = AnalyticsConfig.getMediaDao(this.activity).getRandomMediaBetween(lastYearEnd.timeInMillis, lastYearStart.timeInMillis)
        if (todayLastYear.isNotEmpty() && todayLastYear.size > 4) {
            AnalyticsConfig.logEvent("story_create_today_last_year")
            activity.stories.add(StoryModel(activity.getString(R.string.story_today_last_year), todayLastYear))
        }

        // GeneralUtils supplies the bounds for the month windows; the end bound is again passed
        // first.
        val oneMonthStart = GeneralUtils.startOfMonthsAgo(1)
        val oneMonthEnd = GeneralUtils.endOfMonthsAgo(1)
        val oneMonth = AnalyticsConfig.getMediaDao(this.activity).getRandomMediaBetween(oneMonthEnd.timeInMillis, oneMonthStart.timeInMillis)
        if (oneMonth.isNotEmpty() && oneMonth.size > 4) {
            AnalyticsConfig.logEvent("story_create_1_month")
            activity.stories.add(StoryModel(activity.getString(R.string.story_1_month), oneMonth))
        }

        val threeMonthsStart = GeneralUtils.startOfMonthsAgo(3)
        val threeMonthsEnd = GeneralUtils.endOfMonthsAgo(3)
        val threeMonths = AnalyticsConfig.getMediaDao(this.activity).getRandomMediaBetween(threeMonthsEnd.timeInMillis, threeMonthsStart.timeInMillis)
        if (threeMonths.isNotEmpty() && threeMonths.size > 4) {
            AnalyticsConfig.logEvent("story_create_3_month")
            activity.stories.add(StoryModel(activity.getString(R.string.story_3_months), threeMonths))
        }

        val distinctYears = sortedYearStrings.size
        // Index 0 is skipped, so N distinct years give at most N-1 yearly stories, for 1 to N-1
        // years back. Only the number of stored years matters here, not which years they are.
        for (yearCount in 0 until distinctYears) {
            if (yearCount != 0) {
                val windowStart = Calendar.getInstance(Locale.ENGLISH)
                windowStart[Calendar.HOUR_OF_DAY] = 0
                windowStart[Calendar.MINUTE] = 0
                windowStart[Calendar.SECOND] = 1
                windowStart[Calendar.MILLISECOND] = 0
                // The window starts on day 1 of the current month, yearCount years back, at
                // 00:00:01.
                windowStart[Calendar.DAY_OF_MONTH] = 1
                windowStart[Calendar.YEAR] = windowStart[Calendar.YEAR] - yearCount
                val windowEnd = Calendar.getInstance(Locale.ENGLISH)
                windowEnd.timeInMillis = windowStart.timeInMillis
                // The end is the start plus 60 days. With yearCount 2, the window runs from the
                // 1st of this month two years ago to about two months later.
                windowEnd[Calendar.DAY_OF_MONTH] = windowEnd[Calendar.DAY_OF_MONTH] + 60
                val yearMedia = AnalyticsConfig.getMediaDao(this.activity).getRandomMediaBetween(windowEnd.timeInMillis, windowStart.timeInMillis)
                // Four items are enough for this window, while every other window needs five.
                if (yearMedia.isNotEmpty() && yearMedia.size >= 4) {
                    val logEvent = "story_create_" + yearCount + "_year"
                    AnalyticsConfig.logEvent(logEvent)
                    val storyList = activity.stories
                    val storyTitle = androidx.compose.runtime.changelist.a_2.f(yearCount, " year ago")
                    storyList.add(StoryModel(storyTitle, yearMedia))
                } else {
                    // If the two-month window falls short, the whole calendar year yearCount years
                    // back is tried, from January 1 at 00:00:01 to December 31 at 23:59:59.999.
                    val yearStart = Calendar.getInstance(Locale.ENGLISH)
                    yearStart[Calendar.HOUR_OF_DAY] = 0
                    yearStart[Calendar.MINUTE] = 0
                    yearStart[Calendar.SECOND] = 1
                    yearStart[Calendar.MILLISECOND] = 0
                    yearStart[Calendar.DAY_OF_MONTH] = 1
                    yearStart[Calendar.MONTH] = 0
                    yearStart[Calendar.YEAR] = yearStart[Calendar.YEAR] - yearCount
                    val yearEnd = Calendar.getInstance(Locale.ENGLISH)
                    yearEnd[Calendar.YEAR] = yearEnd[Calendar.YEAR] - yearCount
                    yearEnd[Calendar.MONTH] = 11
                    // MONTH is already 11 here, so getActualMaximum gives December's last day, 31.
                    yearEnd[Calendar.DAY_OF_MONTH] = yearEnd.getActualMaximum(Calendar.DAY_OF_MONTH)
                    yearEnd[Calendar.HOUR_OF_DAY] = 23
                    yearEnd[Calendar.MINUTE] = 59
                    yearEnd[Calendar.SECOND] = 59
                    yearEnd[Calendar.MILLISECOND] = 999
                    val yearEndMedia = AnalyticsConfig.getMediaDao(this.activity).getRandomMediaBetween(yearEnd.timeInMillis, yearStart.timeInMillis)
                    // The full-year fallback needs five items; if it also falls short, no story is
                    // added for that year.
                    if (yearEndMedia.isNotEmpty() && yearEndMedia.size > 4) {
                        val logEvent = "story_create_" + yearCount + "_year"
                        AnalyticsConfig.logEvent(logEvent)
                        val storyList = activity.stories
                        val storyTitle = androidx.compose.runtime.changelist.a_2.f(yearCount, " year ago")
                        storyList.add(StoryModel(storyTitle, yearEndMedia))
                    }
                }
            }
        }

        AnalyticsConfig.logEvent("story_created_Done")
        // The final count is part of the event name, for example story_created_size_6.
        AnalyticsConfig.logEvent("story_created_size_" + activity.stories.size)

        // The list goes to the UI thread only after every query has finished. The activity's own
        // list instance is passed, not a copy.
        activity.runOnUiThread(AlbumUpdateRunnable(activity, activity.stories))
    }
}
