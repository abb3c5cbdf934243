package app.gallery.album

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.davemorrissey.labs.subscaleview.ImageDecoder

class GlideImageDecoder(private val degree: Int, private val key: u0.d) : ImageDecoder {
    override fun decode(context: Context, uri: Uri): Bitmap {
        return Glide.with(context).asBitmap().load(uri.toString().substringAfter("file://")).apply(
            RequestOptions().h().signature(key).g()
        ).transform(RotateTransformation().also { it.rotation = -degree }).submit().get()
    }
}
