package app.gallery

import androidx.media3.common.Player
import androidx.media3.common.VideoSize
import app.gallery.album.AnalyticsConfig
import com.alrivan.mediaAnim.SlideShowActivity

/** Listens to changes in the [Player]'s state. */
class PlayerListener(val owner: VideoPlayerFragment) : Player.Listener {
  override fun onPlaybackStateChanged(state: Int) {
    super.onPlaybackStateChanged(state)
    with(owner) {
      when (state) {
        Player.STATE_READY -> {
          // Fetches the [Player]'s duration when it first gets ready and sets an
          // appropriate max value for the [SeekBar].
          if (durationSeconds == 0) {
            // durationSeconds == 0 marks the first READY. Milliseconds are truncated: 5999 ms
            // gives 5 s.
            durationSeconds = (player!!.duration.toInt()) / 1000

            updateSeekBarMax()

            // Seek to any position specified on launch
            seekTo(pendingValue)

            // Start playback when both flags allow it
            if (menuVisible && controlsEnabled) {
              startPlayback()
            }
          }

          // Apply a seek position that was requested before the player was synced
          if (seekPosition != 0 && !isSeekSynced) {
            seekTo(seekPosition)
            seekPosition = 0
          }

          wasPlaying = true

          // If playback was requested while preparing and isn't running, start it
          if (prepared && !isPlaying) {
            // savedPosition is applied once and reset, so a later READY does not jump back.
            if (savedPosition != 0L) {
              player?.seekTo(savedPosition)
              savedPosition = 0
            }
            startPlayback()
          }

          isSeekSynced = true

          // Cleared so a later READY, for example after buffering, does not restart playback on
          // its own.
          prepared = false

        }
        Player.STATE_ENDED -> {
          // Update [SeekBar] on end of playback
          if (isAdded) {
            val currentPlayer = player
            if (currentPlayer != null) {
              // Records the end position in seconds and pins the seek bar at its maximum.
              pendingValue = (currentPlayer.duration.toInt()) / 1000
              binding.seekBar.progress = binding.seekBar.max
              binding.progressText.text = AnalyticsConfig.formatDuration(durationSeconds)

              pausePlayback()

              if (activity != null) {
                val parentActivity = (activity as SlideShowActivity)
                // Clears every pending callback and message on the activity's handler before
                // deciding whether to advance.
                parentActivity.handler.removeCallbacksAndMessages(null)
                if (parentActivity.slideshowRunning) {
                  parentActivity.goToNextPage()
                }
              }
            }
          }
        }
      }
    }
  }

  override fun onPositionDiscontinuity(
    oldPosition: Player.PositionInfo,
    newPosition: Player.PositionInfo,
    reason: Int
  ) {
    super.onPositionDiscontinuity(oldPosition, newPosition, reason)
    // Reset [SeekBar] when playback moves on by itself
    if (reason == Player.DISCONTINUITY_REASON_AUTO_TRANSITION) {
      owner.binding.seekBar.progress = 0
      owner.binding.progressText.text = AnalyticsConfig.formatDuration(0)
    }
  }

  override fun onVideoSizeChanged(videoSize: VideoSize) {
    super.onVideoSizeChanged(videoSize)
    owner.screenSize.x = videoSize.width
    // Height is divided by the pixel aspect ratio while width is kept. Example: 1920x1080 at ratio
    // 1.5 gives 1920x720.
    owner.screenSize.y = (videoSize.height / videoSize.pixelWidthHeightRatio)
      .toInt()
    owner.updateVideoSize()
  }
}
