package loaders

import app.gallery.VideoPlayerFragment

/** Start-up step of a page; kind 7: builds the video page's player on its main-thread handler (ExoPlayer is used from one thread). */
class InitTask(private val owner: Any, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            // Posted again, so initPlayer runs on a later turn of the handler, not inside this
            // run.
            7 -> (owner as VideoPlayerFragment).let { it.handler.post { it.initPlayer() } }
        }
    }
}
