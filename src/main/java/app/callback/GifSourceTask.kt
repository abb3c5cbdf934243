package app.callback

import android.widget.ImageView
import app.gallery.MediaFragment
import com.bumptech.glide.Glide
import pl.droidsonroids.gif.GifTextureView
import pl.droidsonroids.gif.InputSource

/**
 * Background step; kind 4: plays a GIF in MediaFragment's GIF view (binding.gifImage, inside the gesture
 * frame c): a GifTextureView takes the source; the shared page layout's ImageView gets it through Glide.
 */
class GifSourceTask(private val kind: Int, private val target: Any, private val arg: Any?) : () -> Unit {
    override fun invoke() {
        // Kinds other than 4 do nothing.
        when (kind) {
            4 -> {
                val fragment = target as MediaFragment
                when (val view = fragment.binding.gifImage) {
                    is GifTextureView -> view.setInputSource(arg as InputSource)
                    is ImageView -> view.post { Glide.with(view).asGif().load(fragment.media.path).into(view) }
                }
            }
        }
    }
}
