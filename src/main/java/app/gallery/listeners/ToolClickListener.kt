/*
 * Applies the photo editor's toolbar actions, chosen by action, to the bitmap held in
 * PhotoEditActivity.sharedBitmap. Action 0 opens the filter screen. Action 1 opens a crop dialog
 * whose buttons hand off to DialogDismissListener and ActionClickListener. Action 2 and above
 * replace the shared bitmap with a rotated or mirrored copy and show it again in editImage. Each
 * transform starts from the current shared bitmap, so edits stack.
 */
package app.gallery.listeners

import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.drawable.ColorDrawable
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.alrivan.R
import com.alrivan.editor.PhotoEditActivity
import com.alrivan.editor.PhotoFilterActivity
import cropdialog.CropDialogBinding
import ads.ActivityCounter

class ToolClickListener(
    private val activity: PhotoEditActivity,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                // Every action increments the shared ActivityCounter before doing its work.
                ActivityCounter.count++
                activity.activityLauncher.launch(Intent(activity, PhotoFilterActivity::class.java))
            }

            // Crop dialog
            1 -> {
                ActivityCounter.count++
                val dialog = Dialog(activity, R.style.Theme_Transparent)
                val binding = CropDialogBinding.inflate(activity.layoutInflater)
                dialog.setContentView(binding.root)
                // Clears the window background behind the crop layout.
                dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                dialog.setCancelable(true)
                binding.cropImageView.setImageBitmap(PhotoEditActivity.sharedBitmap)
                binding.layoutCancel.setOnClickListener(DialogDismissListener(dialog, 0))
                // Crop writes the cropped bitmap back and dismisses the dialog; cancel only
                // dismisses it and leaves sharedBitmap unchanged.
                binding.layoutCrop.setOnClickListener(ActionClickListener(binding, activity, dialog, 0))
                dialog.show()
            }

            // Rotate left
            2 -> {
                ActivityCounter.count++
                val matrix = Matrix(); matrix.postRotate(-90f)
                // createBitmap with a rotation matrix swaps the sides, so a 400x300 bitmap becomes
                // 300x400; true turns on filtering.
                PhotoEditActivity.sharedBitmap = Bitmap.createBitmap(
                    PhotoEditActivity.sharedBitmap!!,
                    0,
                    0,
                    PhotoEditActivity.sharedBitmap!!.width,
                    PhotoEditActivity.sharedBitmap!!.height,
                    matrix,
                    true
                )
                (activity.editBinding.editImage as AppCompatImageView).setImageBitmap(PhotoEditActivity.sharedBitmap)
            }

            // Rotate right
            3 -> {
                ActivityCounter.count++
                val matrix = Matrix(); matrix.postRotate(90f)
                // When there is no shared bitmap, the rotation is skipped.
                PhotoEditActivity.sharedBitmap?.let {
                    PhotoEditActivity.sharedBitmap =
                        Bitmap.createBitmap(it, 0, 0, it.width, it.height, matrix, true)
                    (activity.editBinding.editImage as AppCompatImageView).setImageBitmap(PhotoEditActivity.sharedBitmap)
                }
            }

            // Flip horizontally
            4 -> {
                ActivityCounter.count++
                val matrix = Matrix(); matrix.setScale(-1F, 1F)
                PhotoEditActivity.sharedBitmap?.let {
                    // Mirrors left to right: a pixel in column 0 of a 400-wide bitmap ends up in
                    // column 399, and the size stays the same.
                    matrix.postTranslate(it.width.toFloat(), 0F)
                    matrix.postTranslate(0F, it.height.toFloat())
                    PhotoEditActivity.sharedBitmap =
                        Bitmap.createBitmap(it, 0, 0, it.width, it.height, matrix, true)
                    (activity.editBinding.editImage as AppCompatImageView).setImageBitmap(PhotoEditActivity.sharedBitmap)
                }
            }

            // Flip vertically
            else -> {
                ActivityCounter.count++
                val matrix = Matrix(); matrix.setScale(1F, -1F)
                PhotoEditActivity.sharedBitmap?.let {
                    // Mirrors top to bottom: row 0 of a 300-high bitmap becomes row 299.
                    matrix.postTranslate(0F, it.height.toFloat())
                    PhotoEditActivity.sharedBitmap =
                        Bitmap.createBitmap(it, 0, 0, it.width, it.height, matrix, true)
                    (activity.editBinding.editImage as AppCompatImageView).setImageBitmap(PhotoEditActivity.sharedBitmap)
                }
            }
        }
    }
}
