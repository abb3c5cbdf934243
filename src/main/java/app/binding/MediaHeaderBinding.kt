package app.binding

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding

/** View binding of the media grid's date header row (layout media_header); [kind] is always 2. */
class MediaHeaderBinding(val kind: Int, @JvmField val headerView: TextView, private val rootView: LinearLayout) : ViewBinding {
    /**
     * The root is the LinearLayout given at construction, which is the inflated row.
     */
    override fun getRoot(): LinearLayout = rootView
}
