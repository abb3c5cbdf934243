/*
 * Plays a list of media as a timed story: each item gets a progress step and a pending advance
 * Runnable on the main-thread timer, which calls moveStory(true) when the step ends. Images run 5
 * s, and a video starts its step only once prepared, using its duration. remaining and startedAt
 * let pause and resume continue the same step instead of restarting it. Each new step, each pause,
 * each video switch and onPause and onDestroy first remove the pending advance.
 */
package com.alrivan.ui.activity

import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewConfiguration
import androidx.appcompat.app.AppCompatActivity
import app.media.dao.MediaModel
import app.ui.callbacks.StoryClickListener
import app.ui.callbacks.StoryLoader
import app.ui.callbacks.StoryTouchListener
import com.alrivan.databinding.ActivityStoryBinding
import com.bumptech.glide.Glide
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import java.io.File

/**
 * Plays one story (extra "storyList"): each image 5 s, each video its length; a tap on the right half
 * moves on, on the left half back; holding pauses. Close and share buttons.
 */
class StoryActivity : AppCompatActivity() {
    lateinit var binding: ActivityStoryBinding
    val scope: CoroutineScope = MainScope()
    var storyList = ArrayList<MediaModel>()
    /**
     * Same list object as storyList under a second name; assigning a new storyList changes what
     * this returns.
     */
    val mediaItems: ArrayList<MediaModel> get() = storyList
    var currentIndex = 0

    var leftLongPress = false
    var rightLongPress = false
    var leftHandler: Handler? = null
    var rightHandler: Handler? = null
    var leftRunnable: Runnable? = null
    var rightRunnable: Runnable? = null
    /**
     * System long-press delay in milliseconds, read once when the activity is constructed.
     */
    val longPressTimeout = ViewConfiguration.getLongPressTimeout().toLong()

    private val timer = Handler(Looper.getMainLooper())
    private val advance = Runnable { moveStory(true) }
    /**
     * Milliseconds left in the current step; startedAt is when the timer was last posted.
     */
    private var remaining = 0L
    private var startedAt = 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityStoryBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.viewLeft.setOnTouchListener(StoryTouchListener(this, 1))
        binding.viewRight.setOnTouchListener(StoryTouchListener(this, 0))
        binding.btnClose.setOnClickListener(StoryClickListener(this, 0))
        binding.btnShare.setOnClickListener(StoryClickListener(this, 1))
        StoryLoader(this).load()
    }

    /**
     * Ads never count as video, even with type 2, so they take the image path.
     */
    fun isVideo(media: MediaModel) = !media.isAd && media.type == 2

    fun instanceOfImage(media: MediaModel) = !isVideo(media)

    /** Shows the current item's progress step and moves on after [ms]. */
    fun startStory(ms: Long) {
        timer.removeCallbacks(advance)
        binding.progressBar.startStep(currentIndex, ms)
        remaining = ms
        startedAt = System.currentTimeMillis()
        timer.postDelayed(advance, ms)
    }

    fun pauseStory() {
        timer.removeCallbacks(advance)
        // Example: a 5000 ms step paused 2000 ms after posting leaves remaining at 3000, which
        // resumeStory posts again.
        remaining -= System.currentTimeMillis() - startedAt
        binding.progressBar.pause()
        if (binding.videoStory.isPlaying) binding.videoStory.pause()
    }

    fun resumeStory() {
        binding.progressBar.resume()
        if (binding.videoStory.visibility == View.VISIBLE) binding.videoStory.start()
        startedAt = System.currentTimeMillis()
        // Clamped to zero so a step whose time has already run out advances at once rather than
        // with a negative delay.
        timer.postDelayed(advance, maxOf(remaining, 0L))
    }

    /** Next ([forward]) or previous item; past the last one the story closes. */
    fun moveStory(forward: Boolean) {
        // Going back from the first item stays at index 0 and replays it; going forward from the
        // last gives index size, which closes the screen.
        val index = if (forward) currentIndex + 1 else maxOf(currentIndex - 1, 0)
        if (index >= storyList.size) {
            finish()
            return
        }
        currentIndex = index
        val media = storyList[index]
        if (instanceOfImage(media)) {
            suspendPlay()
            startStory(5000L)
            // An ad item has no file to load, so the image view is cleared.
            if (media.isAd) binding.ivStory.setImageDrawable(null)
            else Glide.with(this).load(Uri.fromFile(File(media.path))).into(binding.ivStory)
        } else {
            resumePlay()
            changePlayState(scope, Uri.fromFile(File(media.path)))
        }
    }

    /** Stops any video and shows the image view. */
    fun suspendPlay() {
        binding.videoStory.stopPlayback()
        binding.videoStory.visibility = View.GONE
        binding.ivStory.visibility = View.VISIBLE
    }

    /** Shows the video view in place of the image. */
    fun resumePlay() {
        binding.ivStory.visibility = View.GONE
        binding.videoStory.visibility = View.VISIBLE
    }

    /** Plays the video at [uri]; its step lasts the video's length. */
    fun changePlayState(scope: CoroutineScope, uri: Uri) {
        // Keeps the previous item's advance from firing while the video prepares; the new step
        // starts only in the prepared listener.
        timer.removeCallbacks(advance)
        binding.videoStory.setOnPreparedListener { it.start(); startStory(it.duration.toLong()) }
        binding.videoStory.setVideoURI(uri)
    }

    override fun onPause() {
        super.onPause()
        timer.removeCallbacks(advance)
    }

    override fun onDestroy() {
        super.onDestroy()
        timer.removeCallbacks(advance)
        scope.cancel()
    }

    companion object {
        @JvmField var initMarker = 0
    }
}
