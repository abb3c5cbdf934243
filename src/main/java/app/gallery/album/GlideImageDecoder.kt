/*
 * Decodes images for the subsampling image view with Glide, as ARGB_8888 fitted to center and
 * rotated by minus degree. key serves as the cache signature.
 */
package app.gallery.album

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.signature.ObjectKey
import com.davemorrissey.labs.subscaleview.decoder.ImageDecoder

class GlideImageDecoder(private val degree: Int, private val key: ObjectKey) : ImageDecoder {
    override fun decode(context: Context, uri: Uri): Bitmap {
        return Glide.with(context).asBitmap().load(uri.toString().substringAfter("file://")).apply(
            RequestOptions().format(DecodeFormat.PREFER_ARGB_8888).signature(key).fitCenter()
        ).transform(RotateTransformation().also { it.rotation = -degree }).submit().get()
    }
}
