/*
 * Reacts to player events for the preview fragment, keeping its seek bar, progress text and video
 * size in step with playback. The first STATE_READY, while durationSeconds is still 0, computes
 * the duration, builds the seek bar and restores progress. Later READY steps apply a pending seek
 * and a stored resume position. On STATE_ENDED it either loops or parks the bar at its end and
 * pauses.
 */
package app.preview

import androidx.media3.common.Player
import androidx.media3.common.VideoSize
import app.gallery.album.AnalyticsConfig

class PlayerStateListener(val owner: VideoPreviewFragment) : Player.Listener {

    override fun onPlaybackStateChanged(state: Int) {
        super.onPlaybackStateChanged(state)
        when (state) {
            Player.STATE_READY -> {
                if (owner.durationSeconds == 0) {
                    // The Long is converted to Int before dividing, and the division truncates, so
                    // 90500 ms gives 90 seconds.
                    owner.durationSeconds = owner.player!!.duration.toInt() / 1000
                    owner.setupSeekBar()
                    owner.seekToSecond(owner.progressSeconds)
                    if (owner.menuVisible && owner.autoPlayVideo) owner.play()
                }
                val seekPos = owner.seekPosition
                // A seekPosition of 0 means no seek is pending, so a pending seek to second 0
                // cannot be expressed this way.
                if (seekPos != 0 && !owner.seekTracking) {
                    owner.seekToSecond(seekPos)
                    owner.seekPosition = 0
                }
                owner.keepPlaying = true
                // mediaPrepared is cleared at the end of this branch, so the resume seek and play
                // happen only once for each time it is set.
                if (owner.mediaPrepared && !owner.playingBeforeSeek) {
                    if (owner.resumePosition != 0L) {
                        owner.player?.seekTo(owner.resumePosition)
                        owner.resumePosition = 0
                    }
                    owner.play()
                }
                owner.seekTracking = true
                owner.mediaPrepared = false
            }
            Player.STATE_ENDED -> {
                if (owner.isAdded) {
                    val player = owner.player
                    if (player != null) {
                        owner.progressSeconds = player.duration.toInt() / 1000
                        if (owner.loopVideo) {
                            owner.play()
                        } else {
                            owner.binding.seekBar.progress = owner.binding.seekBar.max
                            owner.binding.progressText.text = AnalyticsConfig.formatDuration(owner.durationSeconds)
                            owner.pause()
                        }
                    }
                }
            }
        }
    }

    override fun onPositionDiscontinuity(
        oldPosition: Player.PositionInfo,
        newPosition: Player.PositionInfo,
        reason: Int,
    ) {
        super.onPositionDiscontinuity(oldPosition, newPosition, reason)
        if (reason == Player.DISCONTINUITY_REASON_AUTO_TRANSITION) {
            owner.binding.seekBar.progress = 0
            owner.binding.progressText.text = AnalyticsConfig.formatDuration(0)
        }
    }

    override fun onVideoSizeChanged(vidSize: VideoSize) {
        super.onVideoSizeChanged(vidSize)
        owner.videoSize.x = vidSize.width
        // The height is divided by the pixel aspect ratio, so a height of 1080 with a ratio of 1.5
        // gives 720.
        owner.videoSize.y = (vidSize.height / vidSize.pixelWidthHeightRatio).toInt()
        owner.adjustVideoSize()
    }
}
