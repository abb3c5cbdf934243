/*
 * Turns a bitmap with a rotation matrix.
 */
package imaging

import android.graphics.Bitmap
import android.graphics.Matrix

object ImageRotationUtils {
    /** The bitmap turned clockwise by degrees. */
    @JvmStatic
    fun rotateBitmap(bitmap: Bitmap, degrees: Int): Bitmap {
        val matrix = Matrix()
        matrix.postRotate(degrees.toFloat())
        // filter true smooths the pixels; at 90 degrees a 400x300 bitmap comes back 300x400.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }
}
