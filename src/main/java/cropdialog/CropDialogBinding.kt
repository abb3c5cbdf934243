/*
 * Binds the crop dialog layout: inflate creates it with no parent, and bind pulls out the crop
 * view and the cancel and crop buttons.
 */
package cropdialog

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import com.alrivan.R
import com.canhub.cropper.CropImageView

/** Binding of layout crop_dialog. */
class CropDialogBinding(
    private val rootView: LinearLayout,
    val cropImageView: CropImageView,
    val layoutCancel: LinearLayout,
    val layoutCrop: LinearLayout
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): CropDialogBinding = bind(inflater.inflate(R.layout.crop_dialog, null, false))

        /**
         * Throws if the root is not a LinearLayout or if any of the three views is missing.
         */
        @JvmStatic
        fun bind(view: View): CropDialogBinding = CropDialogBinding(
            view as LinearLayout, view.findViewById<CropImageView>(R.id.cropImageView)!!,
            view.findViewById<LinearLayout>(R.id.layoutCancel)!!, view.findViewById<LinearLayout>(R.id.layoutCrop)!!
        )
    }
}
