/*
 * Gives callers the root LinearLayout and the three SeekBars of one inflated layout, so no view
 * lookups are needed.
 */
package adjust

import android.widget.LinearLayout
import android.widget.SeekBar
import androidx.viewbinding.ViewBinding

/** Binding of layout fragment_adjust (AdjustFragment's sliders). */
class AdjustBinding(
    private val rootView: LinearLayout,
    val brightnessBar: SeekBar,
    val contrastBar: SeekBar,
    val saturationBar: SeekBar,
    kind: Int
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView
}
