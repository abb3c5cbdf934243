/*
 * Prepares the story screen's list and shows its first item. load reads the serialized list from
 * the intent and drops entries whose files no longer exist. It finishes the activity if none
 * remain, may interleave ad placeholders, and sizes the progress bar to the final list. It then
 * starts the first story on the main thread, either as an image on a 5000 ms timer or as video
 * playback.
 */
package app.ui.callbacks

import android.net.Uri
import app.media.dao.MediaModel
import app.gallery.album.AnalyticsConfig
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.alrivan.ui.activity.StoryActivity
import ads.ActivityCounter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File

class StoryLoader(private val activity: StoryActivity) {

    fun load() {
        //retrieving data
        activity.storyList = activity.intent.getSerializableExtra("storyList") as ArrayList<MediaModel>
        val filtered = activity.storyList.filter { File(it.path).exists() }
        val filteredList: ArrayList<MediaModel> = ArrayList(filtered)
        activity.storyList = filteredList

        if (activity.storyList.isEmpty()) {
            activity.finish()
            return
        }
        // Ads are inserted before the progress bar is sized, so each placeholder counts as a step.
        insertAdsToStoryList()

        //initializing the progress bar
        activity.binding.progressBar.setSingleDisplayTime(5.0F)
        activity.binding.progressBar.setProgressStepsCount(activity.storyList.size)
        val index = 0
        activity.currentIndex = index

        // shows the first story on the main thread
        activity.scope.launch(Dispatchers.Main) {
            // Index 0 is never an ad, because the insertion loop skips position 0.
            val mediaModel = activity.storyList[index]

            if (activity.instanceOfImage(mediaModel)) {
                activity.suspendPlay()
                activity.startStory(5000L)

                Glide.with(activity)
                    .load(Uri.fromFile(File(mediaModel.path)))
                    .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE))
                    .into(activity.binding.ivStory)
            } else if (activity.isVideo(mediaModel)) {
                activity.resumePlay()
                activity.changePlayState(activity.scope, Uri.fromFile(File(mediaModel.path)))
            }
        }
    }

    // puts an ad item before every n-th story
    private fun insertAdsToStoryList() {
        // No ads are added when the device is offline, when ads are disabled or when the interval
        // is 0. The zero check also keeps the modulo below from dividing by zero.
        if (!helpers.AppHelpers.isOnline(activity) || !ActivityCounter.adsEnabled || AnalyticsConfig.storyAdInterval == 0) {
            return
        }
        val withAds = ArrayList<MediaModel>()
        var i = 0
        for (item in activity.storyList) {
            // For example, with interval 3 and stories A to G, an ad goes before positions 3 and
            // 6, giving A B C ad D E F ad G. An ad is only ever placed before a story, never after
            // the last one.
            if (i != 0 && (i >= AnalyticsConfig.storyAdInterval && i % AnalyticsConfig.storyAdInterval == 0)) {
                val ad = MediaModel(null, "", "", "", 0L, 0L, 0L, 0, 0L, false, false)
                ad.isSelected = false
                ad.isAd = true
                withAds.add(ad)
                withAds.add(item)
            } else {
                withAds.add(item)
            }
            i++
        }
        activity.storyList = withAds
    }
}
