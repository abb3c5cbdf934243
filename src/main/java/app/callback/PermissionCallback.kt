package app.callback

import app.gallery.MediaFragment
import pl.droidsonroids.gif.GifTextureView
import pl.droidsonroids.gif.InputSource

/** Background step; kind 4: hands a GIF source to MediaFragment's GIF view (binding.d, inside the gesture frame c). */
class PermissionCallback(private val kind: Int, private val target: Any, private val arg: Any?) : () -> Unit {
    override fun invoke() {
        when (kind) {
            4 -> ((target as MediaFragment).binding.d as GifTextureView).setInputSource(arg as InputSource)
        }
    }
}
