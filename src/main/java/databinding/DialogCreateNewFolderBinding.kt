/*
 * Binds the new-folder dialog layout: the name field, the directory-path text and the error text
 * under a LinearLayout root. Both inflate calls end in bind, which finds each view by id.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.viewbinding.ViewBinding
import com.alrivan.R

/** View binding of dialog_create_new_folder (FolderNameDialog). */
class DialogCreateNewFolderBinding private constructor(
    private val rootView: LinearLayout,
    @JvmField val folderName: AppCompatEditText,
    @JvmField val txtDirectoryPath: TextView,
    @JvmField val txtError: TextView
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): DialogCreateNewFolderBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): DialogCreateNewFolderBinding {
            // Inflated without attaching so that bind always sees a root that was built the same
            // way; with attachToParent the view is added afterwards, and a null parent then throws
            // at parent!!.
            val root = inflater.inflate(R.layout.dialog_create_new_folder, parent, false)
            if (attachToParent) parent!!.addView(root)
            return bind(root)
        }

        /**
         * Throws if any of the three views is absent or the root is not a LinearLayout.
         */
        @JvmStatic
        fun bind(rootView: View): DialogCreateNewFolderBinding = DialogCreateNewFolderBinding(
            rootView as LinearLayout,
            rootView.findViewById<AppCompatEditText>(R.id.folder_name)!!,
            rootView.findViewById<TextView>(R.id.txt_directory_path)!!,
            rootView.findViewById<TextView>(R.id.txt_error)!!
        )
    }
}
