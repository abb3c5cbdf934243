package app.preview

import app.gallery.album.GlideImageDecoder
import com.davemorrissey.labs.subscaleview.decoder.DecoderFactory
import com.davemorrissey.labs.subscaleview.decoder.ImageDecoder

/**
 * Makes the tiled view's full-image decoder: Glide decodes the page's media (already turned by its
 * EXIF orientation, which the decoder turns back by [orientation] since the view applies it).
 */
class GlideDecoderFactory(private val orientation: Int, private val fragment: ImageFragment) : DecoderFactory<ImageDecoder> {
    /**
     * A fresh decoder for each call. It reads the fragment's media, so it needs onCreateView to
     * have run.
     */
    override fun make(): ImageDecoder = GlideImageDecoder(orientation, fragment.media().cacheKey)
}
