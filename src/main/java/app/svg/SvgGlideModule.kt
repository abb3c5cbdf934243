/*
 * Lets Glide turn an InputStream into a PictureDrawable in two registered steps. SvgDecoder parses
 * the bytes into an AndroidSVG document, and SvgTranscoder renders that document into a Picture
 * wrapped as a drawable. Glide takes this route when a load asks for a PictureDrawable.
 */
package app.svg

import android.content.Context
import android.graphics.Picture
import android.graphics.drawable.PictureDrawable
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Registry
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.ResourceDecoder
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.resource.SimpleResource
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder
import com.bumptech.glide.module.GlideModule
import com.caverock.androidsvg.SVG
import com.caverock.androidsvg.SVGParseException
import java.io.IOException
import java.io.InputStream

/**
 * Lets Glide load SVG files (media type 8) as a PictureDrawable through AndroidSVG; the manifest
 * names it as a Glide module.
 */
@Suppress("DEPRECATION")
class SvgGlideModule : GlideModule {
    override fun applyOptions(context: Context, builder: GlideBuilder) {}

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        // The transcoder and the decoder together form the InputStream to SVG to PictureDrawable
        // path. append places the decoder after any InputStream-to-SVG decoder already registered.
        registry.register(SVG::class.java, PictureDrawable::class.java, SvgTranscoder())
            .append(InputStream::class.java, SVG::class.java, SvgDecoder())
    }

    class SvgDecoder : ResourceDecoder<InputStream, SVG> {
        /**
         * Claims every stream, so any stream reaching this step goes to the parser, and a non-SVG
         * one fails in decode.
         */
        override fun handles(source: InputStream, options: Options) = true

        override fun decode(source: InputStream, width: Int, height: Int, options: Options): Resource<SVG> =
            try {
                SimpleResource(SVG.getFromInputStream(source))
            } catch (e: SVGParseException) {
                // decode may only throw IOException, so the parse error is wrapped and kept as the
                // cause.
                throw IOException("Cannot load SVG", e)
            }
    }

    class SvgTranscoder : ResourceTranscoder<SVG, PictureDrawable> {
        override fun transcode(toTranscode: Resource<SVG>, options: Options): Resource<PictureDrawable> {
            // renderToPicture draws the document at its own size, so the width and height passed
            // to decode have no effect.
            val picture: Picture = toTranscode.get().renderToPicture()
            return SimpleResource(PictureDrawable(picture))
        }
    }
}
