/*
 * Fetches remote config and copies its values into static settings on BaseActivity,
 * AnalyticsConfig and ActivityCounter. When a JSON payload is present, it marks the activity as
 * fetched, logs analytics events and refreshes the album screen. It must run in a coroutine
 * because it suspends on the fetch task. Any exception in the outer block is logged as an
 * analytics event instead of being thrown, and values assigned before the failure stay in place.
 */
package app.ui.callbacks

import android.os.Bundle
import ads.ActivityCounter
import app.config.RemoteConfigSource
import app.gallery.album.AnalyticsConfig
import app.dispatch.TaskRunnable
import com.alrivan.ui.activity.AlbumActivity
import com.alrivan.ui.activity.BaseActivity
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import kotlinx.coroutines.tasks.await
import org.json.JSONObject

class RemoteConfigFetch(
    private val config: RemoteConfigSource,
    private val context: AlbumActivity
) {

    suspend fun initialize() {
        try {
            // Fetch and activate config
            val task = config.fetchAndActivate()
            task.await()

            // Assign remote config values
            BaseActivity.lastImmediateVer = config.getLong("last_immediate_ver").toInt()
            BaseActivity.lastFlexibleVer = config.getLong("last_flexible_ver").toInt()
            AnalyticsConfig.reviewFirstReq = config.getLong("review_first_req").toInt()
            AnalyticsConfig.reviewFrequency = config.getLong("review_frequency").toInt()
            AnalyticsConfig.storyAdsFrequency = config.getLong("story_ads_frequency").toInt()
            AnalyticsConfig.remoteFlag = config.getBoolean()
            ActivityCounter.testDeviceIds = listOf(
                "FDDE25940CEDA68874E69A9DCD453F51",
                "8C7A9B6DB3A6C936F4C13385C3E990BC",
                "BB6A56DD590C4E6FABAB836883114409",
                "D1B2B7C2B8219A1EB451C87B820FD265",
                "1D92C0EED0AABE04A18ED3852D5027AB",
                "2F210B499D3983B5F9BF269EAC13218D",
                "B3A570A5C4A22BC4803870F5DF395E2A",
                "20770546795077622610EAB36DD343C9",
                "80FCDBA027AF700A24B513C89FDD0042"
            )
            // This value has its own try, so a failure here does not skip the JSON handling below.
            try {
                AnalyticsConfig.showPreviewBanner = config.getLong("show_preview_banner").toInt()
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // Parse JSON if available
            val jsonData = config.getJson()
            // An empty payload skips the fetched flag, the events and the UI refresh.
            if (jsonData.isNotEmpty()) {
                context.configFetched = true
                AnalyticsConfig.logEvent("alb_fetch_done")
                val json = JSONObject(jsonData)
                // A missing version key throws from getString and is caught here, so the UI
                // refresh below still runs.
                try {
                    val version = json.getString("version")
                    if (version != null && version.isNotEmpty()) {
                        val bundle = Bundle().apply {
                            putString("version", version)
                        }
                        AnalyticsConfig.logEventWithParams(bundle, "alb_fetch_version")
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // Update UI on main thread
                context.runOnUiThread(TaskRunnable(1, context, config))
                // This is called directly from the coroutine, not posted to the UI thread like the
                // line above.
                context.refreshAlbums()
            }
        } catch (e: Exception) {
            // Handle error
            Firebase.analytics.logEvent("alb_fetch_catch", null)
        }
    }
}
