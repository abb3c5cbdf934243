/*
 * Holds the date-format dialog's views: a ScrollView root, the RadioGroup and eight radio buttons,
 * each for one date pattern; the fields are public to Java, and getRoot returns the ScrollView.
 */
package databinding

import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.ScrollView
import androidx.viewbinding.ViewBinding

/** Binding of layout alert_dialog_dateformate: one button per date pattern (settings, date format). */
class AlertDialogDateformateBinding(
    private val rootView: ScrollView,
    @JvmField val radioMonthSlash: RadioButton,
    @JvmField val radioMonthName: RadioButton,
    @JvmField val radioDayDot: RadioButton,
    @JvmField val radioDaySlash: RadioButton,
    @JvmField val radioDayMonthName: RadioButton,
    @JvmField val radioYearFirst: RadioButton,
    @JvmField val radioMonthDash: RadioButton,
    @JvmField val radioDayDash: RadioButton,
    @JvmField val dateFormatGroup: RadioGroup,
) : ViewBinding {
    override fun getRoot(): ScrollView = rootView
}
