/*
 * Binds the file-conflict dialog layout: a title, an apply-to-all check box and a radio group with
 * keep-both, merge, skip and overwrite choices. The one-argument inflate passes no parent; every
 * path ends in bind, which looks up each view by id and casts the root to LinearLayout.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.viewbinding.ViewBinding
import com.alrivan.R

/** View binding of dialog_file_conflict (ConflictDialog). */
class DialogFileConflictBinding private constructor(
    private val rootView: LinearLayout,
    @JvmField val applyToAll: CheckBox,
    @JvmField val radioGroup: RadioGroup,
    @JvmField val keepBoth: AppCompatRadioButton,
    @JvmField val merge: AppCompatRadioButton,
    @JvmField val skip: AppCompatRadioButton,
    @JvmField val overwrite: AppCompatRadioButton,
    @JvmField val title: TextView
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): DialogFileConflictBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): DialogFileConflictBinding {
            // The view is attached after inflation, not by the inflater, so attachToParent true
            // with a null parent fails at parent!!.
            val root = inflater.inflate(R.layout.dialog_file_conflict, parent, false)
            if (attachToParent) parent!!.addView(root)
            return bind(root)
        }

        /**
         * A missing view throws a NullPointerException from !!, and a root other than a
         * LinearLayout throws ClassCastException; no binding is created partly filled.
         */
        @JvmStatic
        fun bind(rootView: View): DialogFileConflictBinding = DialogFileConflictBinding(
            rootView as LinearLayout,
            rootView.findViewById<CheckBox>(R.id.conflict_dialog_apply_to_all)!!,
            rootView.findViewById<RadioGroup>(R.id.conflict_dialog_radio_group)!!,
            rootView.findViewById<AppCompatRadioButton>(R.id.conflict_dialog_radio_keep_both)!!,
            rootView.findViewById<AppCompatRadioButton>(R.id.conflict_dialog_radio_merge)!!,
            rootView.findViewById<AppCompatRadioButton>(R.id.conflict_dialog_radio_skip)!!,
            rootView.findViewById<AppCompatRadioButton>(R.id.conflict_dialog_radio_overwrite)!!,
            rootView.findViewById<TextView>(R.id.conflict_dialog_title)!!
        )
    }
}
