package dialog

import android.widget.CheckBox
import android.widget.ScrollView
import androidx.viewbinding.ViewBinding

/** Binding of layout dialog_fileter: one check box per media-type bit of Filter_Type. */
class DialogFileterBinding(
    private val rootView: ScrollView,
    @JvmField val filterImage: CheckBox,
    @JvmField val filterVideo: CheckBox,
    @JvmField val filterAudio: CheckBox,
    @JvmField val filterAnimatedGif: CheckBox,
) : ViewBinding {
    /**
     * The root is a ScrollView, so all four boxes stay reachable on short screens.
     */
    override fun getRoot(): ScrollView = rootView
}
