/*
 * Loads one image from the path in the launching intent, decodes a downsampled copy turned upright
 * by its EXIF orientation, shows it and keeps it in the companion's sharedBitmap, which the six
 * tool buttons and the filter screen read and replace. When a launched screen returns, the
 * launcher shows whatever sharedBitmap holds then. Saving scales that bitmap by two, writes it as
 * a JPEG with a "~n" suffix and asks the media scanner to index it. onCreate stores the source
 * file's name and folder in the "Gallery_Preference" preferences, and saving reads them back, so a
 * save relies on an earlier onCreate that found the file.
 */
package com.alrivan.editor

import android.annotation.SuppressLint
import android.app.ProgressDialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.drawable.ColorDrawable
import android.media.MediaScannerConnection
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.widget.LinearLayout
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatImageView
import androidx.exifinterface.media.ExifInterface
import androidx.viewbinding.ViewBindings
import app.jalrinia.calculateInSampleSize
import com.alrivan.R
import com.alrivan.ui.activity.BaseActivity
import com.alrivan.databinding.ActivityPhotoEditBinding
import ads.ActivityCounter
import app.gallery.listeners.EditResultRunnable
import app.gallery.listeners.ToolClickListener
import imaging.ImageRotationUtils
import java.io.File
import java.io.FileOutputStream
import java.util.Calendar

class PhotoEditActivity : BaseActivity() {
    /**
     * Built by hand in onCreate from the looked-up views. The result callback also reads it, so it
     * has to be set before any launched screen returns.
     */
    lateinit var editBinding: ActivityPhotoEditBinding

    var imagePath: String? = null

    /**
     * A new dialog is created on each save and stays up after the result runnable is posted;
     * onDestroy closes it.
     */
    var progressDialog: ProgressDialog? = null

    /**
     * Does nothing when no save has created a dialog or the dialog is already hidden, so onDestroy
     * can call it at any time.
     */
    fun dismissProgressDialog() {
        if (progressDialog != null) {
            if (progressDialog!!.isShowing) {
                progressDialog!!.dismiss()
            }
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        ActivityCounter.count++
    }

    @SuppressLint("SdCardPath")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_photo_edit, null, false)
        // Reports a child view missing from the inflated layout
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        val imageView = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.edit_image) ?: missingView(R.id.edit_image)
        // Only checks that the tools row exists; the view itself is not kept.
        ViewBindings.findChildViewById<LinearLayout>(view, R.id.edit_tools) ?: missingView(R.id.edit_tools)
        val cropButton = ViewBindings.findChildViewById<LinearLayout>(view, R.id.edit_crop) ?: missingView(R.id.edit_crop)
        val filterButton = ViewBindings.findChildViewById<LinearLayout>(view, R.id.edit_filter) ?: missingView(R.id.edit_filter)
        val flipHorizontalButton = ViewBindings.findChildViewById<LinearLayout>(view, R.id.edit_flip_horizontal) ?: missingView(R.id.edit_flip_horizontal)
        val rotateLeftButton = ViewBindings.findChildViewById<LinearLayout>(view, R.id.edit_rotate_left) ?: missingView(R.id.edit_rotate_left)
        val rotateRightButton = ViewBindings.findChildViewById<LinearLayout>(view, R.id.edit_rotate_right) ?: missingView(R.id.edit_rotate_right)
        val flipVerticalButton = ViewBindings.findChildViewById<LinearLayout>(view, R.id.edit_flip_vertical) ?: missingView(R.id.edit_flip_vertical)
        // The root is cast to LinearLayout here, so a layout with another root type throws
        // ClassCastException.
        editBinding = ActivityPhotoEditBinding(view as LinearLayout, imageView, cropButton, filterButton, flipHorizontalButton, rotateLeftButton, rotateRightButton, flipVerticalButton, 3)
        setContentView(view)

        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setHomeAsUpIndicator(R.drawable.ic_arrow_back)
        supportActionBar?.setTitle("Edit")


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
        {
            window.statusBarColor = Color.TRANSPARENT
            supportActionBar!!.setBackgroundDrawable(ColorDrawable(getColor(R.color.actionBar)))
        }


        imagePath = intent.getStringExtra("img_path")
        intent.getStringExtra("img_name")
        var file = File(imagePath)
        // The name and folder are stored only when the file exists. The save reads both back and
        // requires the name to be present.
        if (file.exists()) {
            val fileName = file.name
            val editor = getSharedPreferences("Gallery_Preference", MODE_PRIVATE).edit()
            editor.putString("fileName", fileName)
            editor.apply()

            val parentPath = file.parent
            val parentEditor = getSharedPreferences("Gallery_Preference", MODE_PRIVATE).edit()
            parentEditor.putString("fileParentPath", parentPath)
            parentEditor.apply()
        }
        if (imagePath == null) {
            return
        }
        val path = imagePath
        // Decodes twice: the first pass only fills in outWidth and outHeight, which go to
        // calculateInSampleSize with 1000 and 1000. The second decodes pixels with that factor, so
        // a factor of 4 turns a 4000 by 3000 photo into 1000 by 750.
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(path, options)
        options.inSampleSize = calculateInSampleSize(options, 1000, 1000)
        options.inJustDecodeBounds = false
        var image: Bitmap? = BitmapFactory.decodeFile(path, options)
        if (image != null) {
            try {
                // Only the three pure rotations are undone. Mirrored or transposed orientations,
                // and any error reading EXIF, leave the bitmap as decoded.
                when (ExifInterface(path!!).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                    ExifInterface.ORIENTATION_ROTATE_180 -> image = ImageRotationUtils.rotateBitmap(image, 180)
                    ExifInterface.ORIENTATION_ROTATE_90 -> image = ImageRotationUtils.rotateBitmap(image, 90)
                    ExifInterface.ORIENTATION_ROTATE_270 -> image = ImageRotationUtils.rotateBitmap(image, 270)
                }
            } catch (e: Exception) {
            }
        }
        // A decode that returned null shows a toast and closes the screen before anything is
        // displayed.
        if (image == null) {
            Toast.makeText(this, "Something went wrong. Please try again!",Toast.LENGTH_LONG).show()
            finish()
            return
        }
        // A mutable ARGB_8888 copy, so the tools can change its pixels. copy returns null when it
        // cannot make the bitmap, which is handled like a failed decode.
        val editableImage = image.copy(Bitmap.Config.ARGB_8888, true)
        if (editableImage == null) {
            Toast.makeText(this, "Something went wrong. Please try again!",Toast.LENGTH_LONG).show()
            finish()
            return
        }
        // The image reaches the tools and PhotoFilterActivity through this companion field, not
        // through the intent.
        sharedBitmap = editableImage
        editBinding.editImage.setImageBitmap(editableImage)

        // The second argument tells ToolClickListener which button was pressed: 0 filter, 1 crop,
        // 2 and 3 rotate left and right, 4 and 5 flip horizontally and vertically.
        editBinding.editFilter.setOnClickListener(ToolClickListener(this,0))
        editBinding.editCrop.setOnClickListener(ToolClickListener(this,1))
        editBinding.editRotateLeft.setOnClickListener(ToolClickListener(this,2))
        editBinding.editRotateRight.setOnClickListener(ToolClickListener(this,3))
        editBinding.editFlipHorizontal.setOnClickListener(ToolClickListener(this,4))
        editBinding.editFlipVertical.setOnClickListener(ToolClickListener(this,5))

    }
    /**
     * Registered as a property so it runs before the activity starts, which the result API
     * requires. On return the image shows sharedBitmap, which the filter screen may have replaced.
     */
    val activityLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult? ->
        editBinding.editImage.setImageBitmap(sharedBitmap)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.done_menu, menu)
        // Only the save item is handled below, so the other menu item is hidden.
        menu.findItem(R.id.action_done).isVisible = false
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId

        if (id == R.id.action_save) {// save the edited image
            // Save raises ActivityCounter.count by one. Home lowers it by one before onBackPressed
            // raises it again, so it ends unchanged.
            ActivityCounter.count++
            progressDialog = ProgressDialog(this,R.style.ProgressDialog)
            progressDialog!!.setMessage("Processing...")
            progressDialog!!.setTitle("Save edit image")
            progressDialog!!.setProgressStyle(ProgressDialog.STYLE_SPINNER)
            // The dialog cannot be cancelled by the user, so only code can close it, such as
            // onDestroy.
            progressDialog!!.setCancelable(false)
            progressDialog!!.show()

            val bm = sharedBitmap
            val matrix = Matrix()
            // Scaling by two doubles both sides, so a 1000 by 750 edit is saved as 2000 by 1500,
            // with filtering from the true flag.
            matrix.setScale(2.0f, 2.0f)
            val resizedBitmap = Bitmap.createBitmap(bm!!, 0, 0, bm.width, bm.height, matrix, true)

            val context = applicationContext
            // Android 11 and later save into Downloads/Edited Photos and create it if needed.
            // Earlier versions replace this path with the source file's folder from the
            // preferences.
            var filesource: String? = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString() + "/Edited Photos"
            var fileName = context.getSharedPreferences("Gallery_Preference", MODE_PRIVATE).getString("fileName", null)!!
            // "IMG_1.jpg" gives the extension ".jpg", the base "IMG_1" and the target
            // "IMG_1~1.jpg"; a name without a dot has no extension.
            val fileExtension = if (fileName.contains(".")) fileName.substring(fileName.lastIndexOf(".")) else ""
            // The test indexOf > 0 keeps a name that starts with a dot whole. ".hidden" still gets
            // the extension ".hidden", giving ".hidden~1.hidden".
            if (fileName.indexOf(".") > 0) {
                fileName = fileName.substring(0, fileName.lastIndexOf("."))
            }
            val editFileName = "$fileName~1"
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val directory = File(filesource)
                if (!directory.exists()) {
                    directory.mkdirs()
                }
            } else {
                filesource = context.getSharedPreferences("Gallery_Preference", MODE_PRIVATE).getString("fileParentPath", null)
            }

            var newFile = File("$filesource/$editFileName$fileExtension")
            newFile.setLastModified(Calendar.getInstance().timeInMillis)
            if (newFile.exists()) {
                // k is the number of the suffix. If "IMG_1~1.jpg" exists, "IMG_1~2.jpg" is
                // tried next, and so on.
                var k = 1
                do {
                    k++
                    newFile = File("$filesource/$fileName~$k$fileExtension")
                } while (newFile.exists())
            }
            try {
                val out = FileOutputStream(newFile)
                // The output is always JPEG at quality 100, even when the kept extension names
                // another format. A write that fails is reported as a failure.
                check(out.use { resizedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) })
                // Lets the media store index the new file so that galleries list it; the scan runs
                // asynchronously.
                MediaScannerConnection.scanFile(context, arrayOf(newFile.absolutePath), null, null)
            } catch (e: Exception) {
                // Any failure to open or write the file lands here. After logging, the result
                // runnable gets 1 after 700 ms instead of 0 after 1000 ms.
                val message = "File not found: " + e.message
                Log.e("SI", "showLog: $message")
                Handler(Looper.getMainLooper()).postDelayed(EditResultRunnable(this, 1), 700)
                return true
            }
            // On success the result runnable gets 0 after one second on the main thread, while
            // this method returns at once.
            Handler(Looper.getMainLooper()).postDelayed(EditResultRunnable(this, 0), 1000)
        } else if (id == android.R.id.home) {
            ActivityCounter.count--
            onBackPressed()
        }
        return true
    }


    /**
     * Closes a save dialog that is still showing, so it is not left attached to a destroyed
     * window.
     */
    override fun onDestroy() {
        dismissProgressDialog()
        super.onDestroy()
    }
companion object{

    /**
     * Shared by the whole process and outlives this activity. PhotoFilterActivity copies it at
     * start and replaces it on apply, and the save reads it with !!.
     */
    @SuppressLint("StaticFieldLeak")
    @JvmField
    var sharedBitmap:Bitmap? = null
}

}
