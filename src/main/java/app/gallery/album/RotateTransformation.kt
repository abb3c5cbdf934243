/*
 * A Glide bitmap transformation that rotates the whole bitmap by rotation degrees and ignores the
 * requested output size.
 */
package app.gallery.album

import android.graphics.Bitmap
import android.graphics.Matrix
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

class RotateTransformation : BitmapTransformation() {
    var rotation = 0

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val bitmap = Bitmap.createBitmap(toTransform, 0, 0, toTransform.width, toTransform.height, Matrix().also { it.postRotate(rotation.toFloat()) }, true)
        return bitmap
    }

    /**
     * The digest gets no bytes, so the rotation value adds nothing to Glide's cache key.
     */
    override fun updateDiskCacheKey(messageDigest: MessageDigest) {}
}
