package app.preview

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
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
import androidx.core.net.toUri
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.common.VideoSize
import androidx.media3.exoplayer.ExoPlayer
import app.gallery.GestureTapListener
import app.gallery.GestureTouchListener
import app.gallery.ViewLayoutListener
import app.gallery.album.AnalyticsConfig
import app.media.dao.MediaModel
import com.bumptech.glide.Glide
import com.alrivan.R
import com.alrivan.ui.activity.PreviewActivity
import databinding.FragmentVideoPreviewBinding
import touch.SwipeTouchListener
import ads.ActivityCounter
import java.io.File

/**
 * The fragment for full-screen video preview.
 */
class VideoPreviewFragment : SwipeDownFragment(), TextureView.SurfaceTextureListener,
    SeekBar.OnSeekBarChangeListener {

    var viewCreated = false
    var menuVisible = false
    var paused = false
    lateinit var binding: FragmentVideoPreviewBinding
    var player: ExoPlayer? = null
    lateinit var media: MediaModel
    /**
     * Starts at 1x1, so the aspect ratio is 1 and never divides by zero before the player reports
     * a real size.
     */
    val videoSize = Point(1, 1)
    val handler = Handler()
    var screenWidth = 0
    var screenHeight = 0
    var resumePosition = 0L
    var durationSeconds = 0
    var progressSeconds = 0
    var seekPosition = 0
    var playingBeforeSeek = false
    var loopVideo = false
    var autoPlayVideo = false
    var instantChange = false
    var controlsHidden = false
    var keepPlaying = false
    var mediaPrepared = false
    var seekTracking = false
    var seekByUser = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentVideoPreviewBinding.inflate(inflater, container)

        // don't initialize this fragment if the fragment argument is set
        if (arguments != null) {
            // With initialize_fragment false, only the bare view is returned: media, listeners and
            // player stay unset, and viewCreated stays false, so auto-play never fires.
            if (!(requireArguments().getBoolean("initialize_fragment", true))) {
                return binding.root
            }
        }

        // get the media object
        media = requireArguments().getSerializable("media") as MediaModel

        binding.gestureLayout.controller.settings.isDoubleTapEnabled = true

        // Set preview buttons and listeners
        binding.thumbnail.setOnClickListener(ControlsClickListener(this, 0))
        binding.playButton.setOnClickListener(ControlsClickListener(this, 1))
        binding.seekBar.setOnSeekBarChangeListener(this)
        binding.seekBar.setOnClickListener(null)

        // Set the media thumbnail
        Glide.with(requireContext())
            .load(media.path)
            .into(binding.thumbnail)

        // keep the state of hidden controls in fullscreen mode
        if (activity != null) {
            // If the activity is already fullscreen, the controls start hidden.
            controlsHidden = (requireActivity().window.decorView.systemUiVisibility
                    and View.SYSTEM_UI_FLAG_FULLSCREEN) == View.SYSTEM_UI_FLAG_FULLSCREEN
        }

        // load the preferences
        loadPreferences()

        // get the screen size
        var metrics = DisplayMetrics()
        requireActivity().windowManager.defaultDisplay.getMetrics(metrics)
        screenWidth = metrics.widthPixels
        screenHeight = metrics.heightPixels

        // set the margins of layouts depending on the navigationBar
        adjustLayoutMargins()
        // setMenuVisibility can run before the view exists. This flag keeps it from calling play()
        // on an unbound layout.
        viewCreated = true

        binding.textureView.surfaceTextureListener = this
        // Relies on the screen size read above; with both sizes still 0 the screen ratio would be
        // NaN.
        adjustVideoSize()

        // Without auto-play the player is built up front, on the main thread that ExoPlayer is used
        // from. With auto-play, play() builds it from surface-available or menu-visibility callbacks.
        handler.post {
            // initialize the player
            if (!autoPlayVideo) {
                initPlayer()
            }
        }

        val hideHandler = Handler(Looper.getMainLooper())

        if (activity != null) {
            var audiomanager = requireActivity().getSystemService(Context.AUDIO_SERVICE) as AudioManager
        }

        // Gesture detection
        val videoLayoutDetector = GestureDetector(context, GestureTapListener(this, 1))

        binding.thumbnail.setOnTouchListener(SwipeTouchListener(this, 4))

        // pass any video Layout touch events to the gestureDetector
        binding.gestureLayout.setOnTouchListener(GestureTouchListener(this, videoLayoutDetector, 1))
        return binding.root
    }

    /**
     * Hide or show the playback controls.
     */
    override fun applyControlsHidden(hidden: Boolean) {
        controlsHidden = hidden
        if (hidden) {
            // While the controls are hidden, the seek bar listener is detached so it cannot seek.
            binding.seekBar.setOnSeekBarChangeListener(null)
            binding.controls.animate().alpha(0f).withEndAction {
                binding.controls.visibility = View.GONE
            }.start()
            // The play button is only faded while playing; a paused video keeps it visible.
            if (playingBeforeSeek) {
                binding.playButton.animate().alpha(0f).withEndAction {
                    binding.playButton.visibility = View.GONE
                }.start()
            }
        } else {
            binding.seekBar.setOnSeekBarChangeListener(this)
            binding.controls.animate().alpha(1f).withEndAction {
                binding.controls.visibility = View.VISIBLE
            }.start()
            if (playingBeforeSeek) {
                binding.playButton.animate().alpha(1f).withEndAction {
                    binding.playButton.visibility = View.VISIBLE
                }.start()
            }
        }
    }

    /**
     * Check if playback has ended.
     */
    fun isAtEnd(): Boolean {
        // Callers must make sure the player is non-null; play() and pause() check this before
        // calling.
        val currentPosition = player!!.contentPosition
        val duration = player!!.duration
        // A position of 0 never counts as the end, so a player that has not advanced yet is not
        // treated as finished.
        return currentPosition != 0L && currentPosition >= duration
    }

    /**
     * Start video playback.
     */
    fun play() {
        // With no player yet, this call only builds and prepares it. Playback actually starts
        // later, from onRenderedFirstFrame.
        if (player == null) {
            initPlayer()
        } else {
            // On first playback the thumbnail is removed so the texture view shows through.
            if (binding.thumbnail.visibility == View.VISIBLE) {
                binding.thumbnail.visibility = View.GONE
                initPlayer()
            }

            // start playback at the specific position
            if (isAtEnd()) {
                seekToSecond(0)
            }
            if (keepPlaying) {
                playingBeforeSeek = true
            }
            binding.playButton.setImageResource(R.drawable.ic_pause)
            // The visibility check runs when the delay fires, so hiding the controls within 500 ms
            // suppresses the button.
            Handler(Looper.getMainLooper()).postDelayed(
                {
                    if (!controlsHidden) {
                        binding.playButton.visibility = View.VISIBLE
                    }
                },
                500
            )
            player!!.playWhenReady = true

            // don't dim or turn off the screen while playing the video
            requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }

    /**
     * Pause video playback.
     */
    fun pause() {
        if (player == null) {
            return
        }
        // Clearing this makes a later seek-bar release go through play() instead of only resuming.
        playingBeforeSeek = false
        if (!isAtEnd()) {
            player!!.playWhenReady = false
        }

        // allow the screen to dim and turn off
        requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        // set the current video progress
        resumePosition = player!!.currentPosition

        // show the play button
        binding.playButton.setImageResource(R.drawable.ic_play)
        binding.playButton.animate().alpha(1f).start()
        binding.playButton.visibility = View.VISIBLE
    }

    /**
     * Initialize the video player.
     */
    fun initPlayer() {
        if (activity != null && player == null) {
            // initialize the player
            player = ExoPlayer.Builder(requireContext()).build()
            if (loopVideo) {
                player!!.repeatMode = Player.REPEAT_MODE_ONE
            }
            val uri: Uri

            // load the uri from the media path
            if (media.path.startsWith("content://")) {
                uri = media.path.toUri()
            } else {
                uri = Uri.fromFile(File(media.path))
            }

            mediaPrepared = true

            // prepare the player with the media source
            val mediaItem = MediaItem.Builder().setUri(uri).build()
            player!!.setMediaItem(mediaItem)
            player!!.prepare()

            // set the video surface to the player
            if (binding.textureView.surfaceTexture != null) {
                val surface = Surface(binding.textureView.surfaceTexture)
                player!!.setVideoSurface(surface)
            }

            // add a video listener for the player
            player!!.addListener(object : Player.Listener {

                override fun onVideoSizeChanged(videoSize: VideoSize) {
                    this@VideoPreviewFragment.videoSize.set(
                        videoSize.width,
                        videoSize.height
                    )
                    adjustVideoSize()
                }

                override fun onPlaybackStateChanged(playbackState: Int) {
                    // On end, the playing flags are reset, the keep-screen-on flag is cleared, and
                    // the play button is shown again.
                    if (playbackState == Player.STATE_ENDED) {
                        playingBeforeSeek = false
                        keepPlaying = false

                        // allow the screen to dim and turn off
                        requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

                        // set the current progress of the video
                        resumePosition = player!!.currentPosition

                        // show the play button
                        binding.playButton.setImageResource(R.drawable.ic_play)
                        binding.playButton.animate().alpha(1f).start()
                        binding.playButton.visibility = View.VISIBLE
                    } else if (playbackState == Player.STATE_BUFFERING) {
                        mediaPrepared = true
                    } else if (playbackState == Player.STATE_READY) {
                        mediaPrepared = false
                    } else if (playbackState == Player.STATE_IDLE) {
                        // An idle player auto-plays only when the view exists and this page is the
                        // visible one.
                        if (autoPlayVideo && viewCreated && menuVisible) {
                            play()
                        }
                    }
                }

                override fun onRenderedFirstFrame() {
                    // After a user seek, the bar is restored to the chosen second rather than
                    // being reset by the first frame.
                    if (seekByUser) {
                        binding.progressText.text = AnalyticsConfig.formatDuration(seekPosition)
                        binding.seekBar.progress = seekPosition
                    } else if (autoPlayVideo) {
                        seekToSecond(0)
                        pause()
                    } else if (media.duration != 0L) {
                        // Media duration is already in whole seconds, as the seek bar works.
                        durationSeconds = media.duration.toInt()
                        setupSeekBar()
                    }
                    // This is what starts playback after play() has created the player. While the
                    // user drags the seek bar, only the play icon is shown.
                    if (!seekTracking) {
                        play()
                    } else {
                        binding.playButton.setImageResource(R.drawable.ic_play)
                    }
                }
            })
        }
    }

    /**
     * Seek the media to the specified position.
     */
    fun seekToSecond(second: Int) {
        player?.let {
            // Converts seconds to milliseconds as Long, e.g. 3 becomes 3000; an Int product would
            // overflow for very long positions.
            it.seekTo(second * 1000L)
            binding.seekBar.progress = second
            binding.progressText.text = AnalyticsConfig.formatDuration(second)

            // The resume position is only refreshed while not playing; during playback it keeps
            // its earlier value.
            if (!playingBeforeSeek) {
                resumePosition = it.currentPosition
            }
        }
    }

    /**
     * Set-up the seekBar after retrieving the duration of the video.
     */
    fun setupSeekBar() {
        binding.seekBar.max = durationSeconds
        binding.durationText.text = AnalyticsConfig.formatDuration(durationSeconds)
        if (activity != null) {
            requireActivity().runOnUiThread {
                if (viewCreated) {
                    binding.progressText.visibility = View.VISIBLE
                    binding.durationText.visibility = View.VISIBLE
                    binding.seekBar.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Set the margins around the layouts on devices with the navigation bar
     */
    fun adjustLayoutMargins() {
        val margin = resources.getDimension(R.dimen._20sdp).toInt()

        // get the real screen and app area sizes
        val realDisplayMetrics = DisplayMetrics()
        requireActivity().windowManager.defaultDisplay.getRealMetrics(realDisplayMetrics)
        val displayMetrics = DisplayMetrics()
        requireActivity().windowManager.defaultDisplay.getMetrics(displayMetrics)

        // get the navigation bar height
        val navigationBarHeight = if (realDisplayMetrics.widthPixels - displayMetrics.widthPixels > 0 || realDisplayMetrics.heightPixels - displayMetrics.heightPixels > 0) {
            val resources: Resources = requireContext().resources
            val resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android")
            if (resourceId > 0) {
                resources.getDimensionPixelSize(resourceId)
            } else 0
        } else 0

        var adjustedMargin = if (helpers.AppHelpers.isOnline(requireActivity())
            && ActivityCounter.adsEnabled
            && AnalyticsConfig.state != 0
        ) {
            margin
        } else {
            0
        }

        // adjust the layout paddings/margins
        var bottomMargin = navigationBarHeight + adjustedMargin
        var sideMargin = 0
        // In landscape the bar sits at the side, so it becomes side padding and the bottom margin
        // is dropped.
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            sideMargin = navigationBarHeight
            bottomMargin = 0
        }

        binding.controls.setPadding(sideMargin, 0, sideMargin, 0)
        val layoutParams = binding.controls.layoutParams as RelativeLayout.LayoutParams
        layoutParams.bottomMargin = bottomMargin
        // The play button always sits one extra 20sdp dimension above the controls, whatever the
        // condition above chose.
        adjustedMargin = resources.getDimension(R.dimen._20sdp).toInt()
        val playButtonParams = binding.playButton.layoutParams as RelativeLayout.LayoutParams
        playButtonParams.bottomMargin = bottomMargin + adjustedMargin

        // set the viewing state of UI objects
        if (!controlsHidden) {
            binding.controls.visibility = View.VISIBLE
            binding.playButton.visibility = View.VISIBLE
        } else {
            binding.controls.visibility = View.GONE
            // With hidden controls, the play button is hidden only when auto-play is on.
            if (autoPlayVideo) {
                binding.playButton.visibility = View.GONE
            }
        }
    }

    /**
     * Load the user preferences from SharedPreferences.
     */
    fun loadPreferences() {
        // Without a context, every preference falls back to false.
        val sharedPreferences = context?.applicationContext?.getSharedPreferences("Gallery_Preference", Context.MODE_PRIVATE)
        loopVideo = sharedPreferences?.getBoolean("loopVideo", false) ?: false
        autoPlayVideo = sharedPreferences?.getBoolean("autoPlayVideo", false) ?: false
        instantChange = sharedPreferences?.getBoolean("Instant_Change", false) ?: false
        val enableGesture = context?.applicationContext?.getSharedPreferences("Gallery_Preference", Context.MODE_PRIVATE)
            ?.getBoolean("allow_videogesture", true) ?: true
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // get the new screen size
        val metrics = DisplayMetrics()
        requireActivity().windowManager.defaultDisplay.getMetrics(metrics)
        screenWidth = metrics.widthPixels
        screenHeight = metrics.heightPixels

        // A configuration change can arrive before onCreateView has bound the layout.
        if (::binding.isInitialized) {
            // adjust the video layout size
            adjustVideoSize()

            // adjust layouts margins
            adjustLayoutMargins()

            // register a global layout listener on the gesture layout
            binding.gestureLayout.viewTreeObserver.addOnGlobalLayoutListener(ViewLayoutListener(this, 3))
        }
    }

    override fun onResume() {
        super.onResume()

        // update the preferences
        loadPreferences()

        // adjust layouts margins
        adjustLayoutMargins()
    }

    override fun onPause() {
        super.onPause()
        paused = true
        pause()
    }

    override fun onDestroy() {
        super.onDestroy()

        // release the player: the fragment is not retained, so a configuration change ends it too
        pause()
        keepPlaying = false
        if (player != null) {
            player!!.stop()
            player!!.release()
            player = null
        }
        if (viewCreated) {
            binding.progressText.text = AnalyticsConfig.formatDuration(0)
            binding.seekBar.progress = 0
            handler.removeCallbacksAndMessages(null)
        }
    }

    override fun onSurfaceTextureAvailable(surfaceTexture: SurfaceTexture, width: Int, height: Int) {
        // a player built before the texture view had its surface gets it now
        player?.setVideoSurface(Surface(surfaceTexture))
        if (autoPlayVideo && menuVisible) {
            play()
        }
    }

    override fun onSurfaceTextureSizeChanged(surfaceTexture: SurfaceTexture, width: Int, height: Int) {}

    override fun onSurfaceTextureDestroyed(surfaceTexture: SurfaceTexture): Boolean {
        return false
    }

    override fun onSurfaceTextureUpdated(surfaceTexture: SurfaceTexture) {}

    /**
     * Change the video size to fit inside the screen.
     */
    fun adjustVideoSize() {
        if (activity == null) {
            return
        }

        // calculate surface aspect ratio
        val surfaceRatio = videoSize.x.toFloat() / videoSize.y

        // calculate screen aspect ratio
        val screenRatio = screenWidth.toFloat() / screenHeight

        // adjust the video layout size
        if (surfaceRatio > screenRatio) {
            val width = screenWidth
            val height = (screenWidth.toFloat() / surfaceRatio).toInt()
            val layoutParams = FrameLayout.LayoutParams(width, height)
            binding.textureView.layoutParams = layoutParams
        } else {
            val width = (screenHeight.toFloat() * surfaceRatio).toInt()
            val height = screenHeight
            val layoutParams = FrameLayout.LayoutParams(width, height)
            binding.textureView.layoutParams = layoutParams
        }
    }

    /**
     * Notify the PreviewActivity.
     */
    fun notifyPreviewActivity() {
        if (activity != null) {
            (activity as PreviewActivity).onVideoFragmentAction()
        }
    }

    override fun setMenuVisibility(menuVisible: Boolean) {
        super.setMenuVisibility(menuVisible)

        // pause the video when the page becomes hidden
        if (this.menuVisible && !menuVisible) {
            pause()
        }

        // start playback
        this.menuVisible = menuVisible
        // Auto-play starts only once the view exists and the page is visible.
        if (viewCreated && menuVisible && autoPlayVideo) {
            play()
        }
    }

    override fun onProgressChanged(seekBar: SeekBar, position: Int, fromUser: Boolean) {
        // Only user drags seek. The progress writes in seekToSecond report fromUser = false, so
        // they do not call back into seeking.
        if (fromUser) {
            // seek the player only if it's been initialized
            if (player != null) {
                // remember the position selected by the user
                if (seekByUser) {
                    seekPosition = position
                }
                seekToSecond(position)
            }

            // start playback from the selected position
            if (player == null) {
                // Seconds become milliseconds, the same unit as player.currentPosition, e.g.
                // second 42 becomes 42000.
                resumePosition = position * 1000L
                play()
            }
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
        if (player == null) {
            return
        }
        // Stops playback without touching playingBeforeSeek, so onStopTrackingTouch can tell
        // whether to resume or fully restart.
        player!!.playWhenReady = false
        seekTracking = true
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        // seeking is only allowed when the player is initialized
        if (player == null) {
            return
        }

        // resume playback
        if (playingBeforeSeek) {
            player!!.playWhenReady = true
        } else {
            play()
        }
        seekTracking = false
    }
}
