/*
 * Shows one video inside a swipe-down page: first a Glide thumbnail, then an ExoPlayer that
 * renders into a TextureView, with a seek bar and play button on top. Page visibility
 * (setMenuVisibility) and surface availability both call startPlayback, while pausePlayback,
 * onPause and onDestroy stop it. The seek bar counts whole seconds and the player counts
 * milliseconds, so seeks multiply by 1000. Layout code sizes the TextureView from screenSize and
 * the screen metrics, and keeps the controls above the navigation bar. Helper listeners and
 * runnables receive this fragment and share its flags.
 */
package app.gallery

import android.content.res.Configuration
import android.graphics.Point
import android.graphics.SurfaceTexture
import android.media.AudioManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import com.bumptech.glide.Glide
import com.alrivan.R
import com.alrivan.mediaAnim.SlideShowActivity
import app.preview.SwipeDownFragment
import app.media.dao.MediaModel
import app.gallery.album.AnalyticsConfig
import loaders.InitTask
import tasks.MaxUpdateTask
import ads.ActivityCounter
import touch.SwipeTouchListener
import databinding.FragmentVideoPreviewBinding
import java.io.File

/**
 * Plays one media item through ExoPlayer into a TextureView. The player is created lazily on first
 * playback and released in onDestroy, also on a configuration change (the fragment is not retained).
 */
class VideoPlayerFragment : SwipeDownFragment(), TextureView.SurfaceTextureListener, SeekBar.OnSeekBarChangeListener {
    lateinit var binding: FragmentVideoPreviewBinding
    lateinit var media: MediaModel
    /**
     * Null until initPlayer runs, and null again after onDestroy. isPlaybackEnded requires it to
     * be non-null.
     */
    var player: ExoPlayer? = null
    /**
     * Read by applyControlsHidden, seekTo and onStopTrackingTouch. In this class it is set true
     * only by startPlayback when wasPlaying is true, and set false by pausePlayback.
     */
    var isPlaying = false
    var controlsHidden = false
    var wasPlaying = false
    var prepared = false
    var isSeeking = false
    /**
     * seekPosition records the dragged progress only while this is set.
     */
    var isSeekSynced = false
    var seekPosition = 0
    /**
     * All of its pending callbacks are removed in onDestroy.
     */
    val handler = Handler(Looper.getMainLooper())
    /**
     * Set at the end of the full setup in onCreateView. setMenuVisibility and onDestroy only touch
     * the view when it is true.
     */
    var isViewReady = false
    var menuVisible = false
    var isPaused = false
    var screenWidth = 0
    var screenHeight = 0
    /**
     * Video size, used only as an aspect ratio. Its 1x1 start gives ratio 1.
     */
    val screenSize = Point(1, 1)
    /**
     * Player position in milliseconds, taken at the last pause or at a seek while paused.
     */
    var savedPosition = 0L
    /**
     * Video length in whole seconds; it becomes the seek bar maximum.
     */
    var durationSeconds = 0
    var pendingValue = 0
    val controlsEnabled = true

    /**
     * While the controls are hidden the seek bar listener is detached so the invisible
     * bar cannot seek. The play button is faded only while playing, so a paused video keeps it
     * visible.
     */
    override fun applyControlsHidden(hidden: Boolean) {
        controlsHidden = hidden
        val alpha: Float
        if (hidden) {
            binding.seekBar.setOnSeekBarChangeListener(null)
            alpha = 0f
        } else {
            binding.seekBar.setOnSeekBarChangeListener(this)
            alpha = 1f
        }
        binding.controls.animate().alpha(alpha).withEndAction(VisibilityRunnable(this, alpha, 0)).start()
        if (isPlaying) {
            binding.playButton.animate().alpha(alpha).withEndAction(VisibilityRunnable(this, alpha, 1)).start()
        }
    }

    /**
     * A position of 0 never counts as ended, so a reset player reads as not ended even while its
     * duration is still unknown.
     */
    val isPlaybackEnded: Boolean
        get() {
            val currentPosition = player!!.getContentPosition()
            val duration = player!!.getDuration()
            return currentPosition != 0L && currentPosition >= duration
        }

    /**
     * When no player exists, this only builds one and returns. Playback then begins on a later
     * call, such as from onSurfaceTextureAvailable or setMenuVisibility.
     */
    fun startPlayback() {
        if (player == null) {
            initPlayer()
            return
        }
        // The thumbnail is hidden the first time playback starts on an existing player.
        if (binding.thumbnail.visibility == View.VISIBLE) {
            binding.thumbnail.visibility = View.GONE
            initPlayer()
        }
        // Restarts from 0 when the last run reached the end, for example position 30000 ms of a
        // 30000 ms video.
        if (isPlaybackEnded) {
            seekTo(0)
        }
        if (this.wasPlaying) {
            isPlaying = true
        }
        binding.playButton.setImageResource(R.drawable.simple_gallery_pause_video)
        // Posted on a new Handler rather than on handler, so removeCallbacksAndMessages in
        // onDestroy does not cancel it.
        Handler(Looper.getMainLooper()).postDelayed(ControlsRunnable(this, 0), 500L)
        player!!.setPlayWhenReady(true)
        // Added here and cleared in pausePlayback, so the two calls must stay paired.
        requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    /**
     * Does nothing before a player exists. Once playback has ended, setPlayWhenReady is skipped,
     * but the screen flag is still cleared and the position is still saved.
     */
    fun pausePlayback() {
        if (player == null) {
            return
        }
        isPlaying = false
        if (!isPlaybackEnded) {
            player!!.setPlayWhenReady(false)
        }
        requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        savedPosition = player!!.getCurrentPosition()
        binding.playButton.setImageResource(R.drawable.simple_gallery_play_video)
        // The button becomes fully visible whatever the controls state, so a paused video can be
        // resumed.
        binding.playButton.animate().alpha(1f).start()
        binding.playButton.visibility = View.VISIBLE
    }

    /**
     * Needs media set by onCreateView and an attached activity. It does nothing if a player
     * already exists.
     */
    fun initPlayer() {
        if (activity != null && player == null) {
            val context = requireContext()
            val builder = ExoPlayer.Builder(context)
            val videoPlayer = builder.build()
            this.player = videoPlayer
            val videoUri: Uri =
                if (media.path.startsWith("content://")) Uri.parse(media.path) else Uri.fromFile(File(media.path))

            this.prepared = true
            val mediaItem = MediaItem.Builder().setUri(videoUri).build()
            this.player!!.setMediaItem(mediaItem)
            this.player!!.prepare()
            // The surface is attached here if the TextureView already has its texture, else in
            // onSurfaceTextureAvailable.
            if (binding.textureView.getSurfaceTexture() != null) {
                this.player!!.setVideoSurface(Surface(binding.textureView.getSurfaceTexture()))
            }
            this.player!!.addListener(PlayerListener(this))
        }
    }

    /**
     * progress is in seconds: seekTo(45) moves the player to 45000 ms and shows 45 on the bar and
     * in the text. Does nothing without a player.
     */
    fun seekTo(progress: Int) {
        if (player != null) {
            player!!.seekTo(progress * 1000L)
            binding.seekBar.progress = progress
            binding.progressText.text = AnalyticsConfig.formatDuration(progress)
            if (!isPlaying) {
                // Keeps savedPosition in step with the seek while paused.
                savedPosition = player!!.getCurrentPosition()
            }
        }
    }

    /**
     * Writes views directly, so it must be called on the main thread.
     */
    fun updateSeekBarMax() {
        binding.seekBar.max = this.durationSeconds
        binding.durationText.text = AnalyticsConfig.formatDuration(durationSeconds)
        if (activity != null) {
            requireActivity().runOnUiThread(MaxUpdateTask(this, 10))
        }
    }

    fun updateControlsLayout() {
        var insetHeight: Int
        val bottomMargin: Int
        // Extra bottom gap, set to 0 when offline or when ActivityCounter.adsEnabled is false.
        var navBarHeight = resources.getDimension(R.dimen.normal_margin).toInt()
        val realSize = DisplayMetrics()
        requireActivity().windowManager.defaultDisplay.getRealMetrics(realSize)
        val stableSize = DisplayMetrics()
        requireActivity().windowManager.defaultDisplay.getMetrics(stableSize)
        val realWidth = realSize.widthPixels
        val stableWidth = stableSize.widthPixels
        // A navigation bar is present when the real display is larger than the usable one
        if (realWidth - stableWidth > 0 || realSize.heightPixels - stableSize.heightPixels > 0) {
            val resources = requireContext().resources
            // Reads the system's navigation_bar_height dimension. A missing id gives an inset of
            // 0.
            val resourceId = resources.getIdentifier(
                "navigation_bar_height", "dimen", "android"
            )
            if (resourceId > 0) {
                insetHeight = resources.getDimensionPixelSize(resourceId)
            } else {
                insetHeight = 0
            }
        } else {
            insetHeight = 0
        }
        val fragmentActivity = requireActivity()
        if (!helpers.AppHelpers.isOnline(fragmentActivity) || !ActivityCounter.adsEnabled) {
            navBarHeight = 0
        }

        // In landscape the inset becomes left and right padding and the bottom margin is 0. In
        // portrait the inset plus the extra gap becomes the bottom margin and the padding is 0.
        // For example, an inset of 48 and a gap of 16 give a bottom margin of 64, and the play
        // button sits at 64 + 16 = 80.
        val configuration = resources.configuration
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            bottomMargin = 0
        } else {
            bottomMargin = insetHeight + navBarHeight
            insetHeight = 0
        }
        binding.controls.setPadding(insetHeight, 0, insetHeight, 0)
        // These casts require the controls and the play button to sit in a RelativeLayout.
        val layoutParams = binding.controls.layoutParams as RelativeLayout.LayoutParams
        layoutParams.bottomMargin = bottomMargin
        val dimension = resources.getDimension(R.dimen.normal_margin).toInt()
        val playLayoutParams = binding.playButton.layoutParams as RelativeLayout.LayoutParams
        playLayoutParams.bottomMargin = bottomMargin + dimension
        // Hidden controls are set GONE at once here, with no fade.
        if (!controlsHidden) {
            binding.controls.visibility = View.VISIBLE
            binding.playButton.visibility = View.VISIBLE
        } else {
            binding.controls.visibility = View.GONE
            if (controlsEnabled) {
                binding.playButton.visibility = View.GONE
            }
        }
    }


    /**
     * Fits the video inside the screen and keeps its ratio. For example, a 1920x1080 video (ratio
     * 1.78) on a 1080x2340 screen (ratio 0.46) is wider, so the view becomes 1080 x 607. Otherwise
     * the height fills the screen and the width is height times ratio.
     */
    fun updateVideoSize() {
        if (activity == null) {
            return
        }
        val videoRatio = screenSize.x.toFloat() / screenSize.y
        val screenRatio = screenWidth.toFloat() / screenHeight
        if (videoRatio > screenRatio) {
            binding.textureView.layoutParams = FrameLayout.LayoutParams(
                screenWidth, (screenWidth / videoRatio).toInt()
            )
        } else {
            binding.textureView.layoutParams = FrameLayout.LayoutParams(
                (screenHeight * videoRatio).toInt(), screenHeight
            )
        }
    }

    /**
     * Reads the new window size and redoes the layout. The binding check covers a change that
     * arrives before onCreateView.
     */
    public override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val screenSize = DisplayMetrics()
        requireActivity().windowManager.defaultDisplay.getMetrics(screenSize)
        screenWidth = screenSize.widthPixels
        screenHeight = screenSize.heightPixels
        if (this::binding.isInitialized) {
            updateVideoSize()
            updateControlsLayout()
            binding.gestureLayout.viewTreeObserver.addOnGlobalLayoutListener(ViewLayoutListener(this, 0))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentVideoPreviewBinding.inflate(inflater, container)
        // When initialize_fragment is false, only the layout is inflated. media, the listeners and
        // isViewReady stay unset, so this instance never reaches initPlayer through
        // setMenuVisibility or the surface listener.
        if (arguments != null && !requireArguments().getBoolean("initialize_fragment", true)) {
            return binding.root
        }
        media = requireArguments().getSerializable("media") as MediaModel
        val gestureController = binding.gestureLayout.controller
        gestureController.settings.setDoubleTapEnabled(true)
        binding.thumbnail.setOnClickListener(ControlsClickListener(this, 0))
        binding.playButton.setOnClickListener(ControlsClickListener(this, 1))
        binding.seekBar.setOnSeekBarChangeListener(this)
        binding.seekBar.setOnClickListener(null)
        // Loads a still frame from media.path into the thumbnail shown before playback.
        val videoService = Glide.with(requireContext()).load(media.path)
        binding.thumbnail.let {
            videoService.into(it)
        }
        if (activity != null) {
            // The starting hidden state follows the window's fullscreen flag.
            controlsHidden = requireActivity().window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_FULLSCREEN == View.SYSTEM_UI_FLAG_FULLSCREEN
        }
        val metrics = DisplayMetrics()
        requireActivity().windowManager.defaultDisplay.getMetrics(metrics)

        screenWidth = metrics.widthPixels
        screenHeight = metrics.heightPixels
        // Screen metrics are read first because updateVideoSize divides by screenHeight.
        updateControlsLayout()
        isViewReady = true
        updateVideoSize()
        // The listener is registered after setup, so onSurfaceTextureAvailable sees a fragment
        // that is fully set up.
        binding.textureView.setSurfaceTextureListener(this)

        AnalyticsConfig.runInBackground(InitTask(this, 7))

        Handler(Looper.getMainLooper())
        if (activity != null) {
            val systemService = requireActivity().getSystemService("audio")
            val audioManager = systemService as AudioManager
        }

        val tapListener = GestureTapListener(this, 0)

        val gestureDetector = GestureDetector(context, tapListener)

        val swipeTouchListener = SwipeTouchListener(this, 1)

        binding.thumbnail.setOnTouchListener(swipeTouchListener)
        binding.gestureLayout.setOnTouchListener(GestureTouchListener(this, gestureDetector, 0))
        return binding.root
    }

    /**
     * pausePlayback runs first, so the keep-screen-on flag is cleared. Stop and release then free
     * the player, and player is set to null so that later calls see no player.
     */
    override fun onDestroy() {
        super.onDestroy()
        pausePlayback()
        wasPlaying = false
        val videoPlayer = player
        if (videoPlayer != null) {
            videoPlayer.stop()
            videoPlayer.release()
            player = null
        }
        // The views are reset only when the full view setup ran.
        if (isViewReady) {
            binding.progressText.text = AnalyticsConfig.formatDuration(0)
            binding.seekBar.progress = 0
            handler.removeCallbacksAndMessages(null)
        }
    }

    override fun onPause() {
        super.onPause()
        isPaused = true
        pausePlayback()
    }

    /**
     * Only user drags act. With a player the bar seeks directly. Without one, the requested time
     * is saved in milliseconds and startPlayback is called, which on that first call only builds
     * the player. For example, dragging to 12 stores 12000.
     */
    override fun onProgressChanged(
        seekBar: SeekBar,
        progress: Int,
        fromUser: Boolean
    ) {
        if (fromUser) {
            if (player != null) {
                if (isSeekSynced) {
                    seekPosition = progress
                }
                seekTo(progress)
            }
            if (player == null) {
                savedPosition = progress * 1000L
                startPlayback()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        updateControlsLayout()
    }

    /**
     * Pauses output while the thumb is dragged.
     */
    override fun onStartTrackingTouch(seekBar: SeekBar) {
        if (player == null) {
            return
        }
        this.player!!.setPlayWhenReady(false)
        isSeeking = true
    }

    /**
     * On release a playing video resumes, and a paused one goes through startPlayback, so dropping
     * the thumb also starts a paused video.
     */
    override fun onStopTrackingTouch(seekBar: SeekBar) {
        if (player == null) {
            return
        }
        if (isPlaying) {
            this.player!!.setPlayWhenReady(true)
        } else {
            startPlayback()
        }
        isSeeking = false
    }

    override fun onSurfaceTextureAvailable(
        surface: SurfaceTexture,
        width: Int,
        height: Int
    ) {
        // A player built before the texture existed gets its surface now. Playback starts only
        // when this page is the visible one.
        player?.setVideoSurface(Surface(surface))
        if (controlsEnabled && menuVisible) {
            startPlayback()
        }
    }

    /**
     * Returning false tells the TextureView not to release the texture itself.
     */
    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        return false
    }

    override fun onSurfaceTextureSizeChanged(
        surface: SurfaceTexture,
        width: Int,
        height: Int
    ) {
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
    }

    // Flips the slideshow's fullscreen state and updates the system bars accordingly
    fun toggleSystemUi() {
        if (activity != null) {
            // The host must be SlideShowActivity, or the cast throws.
            var slideShow = (activity as SlideShowActivity)
            slideShow.controlsHidden = !slideShow.controlsHidden
            if (slideShow.controlsHidden) {
                slideShow.hideSystemUi()
            } else {
                val supportActionBar = slideShow.getSupportActionBar()
                if (supportActionBar != null) {
                    supportActionBar.show()
                }
                // Same flag value that SystemUiVisibilityListener writes when the controls are
                // shown.
                slideShow.window.decorView.systemUiVisibility = 1792
            }
            slideShow.updateControlsAlpha()
        }
    }

    /**
     * Acts as the page-visible signal. menuVisible is updated between the two checks, so the first
     * check compares the old value with the new one. Changing from false to true starts playback,
     * changing from true to false pauses it, and staying true starts it again.
     */
    override fun setMenuVisibility(isVisible: Boolean) {
        super.setMenuVisibility(isVisible)
        if (menuVisible && !isVisible) {
            pausePlayback()
        }
        menuVisible = isVisible
        if (isViewReady && isVisible && controlsEnabled) {
            startPlayback()
        }
    }
}
