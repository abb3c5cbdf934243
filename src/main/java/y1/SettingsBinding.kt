/*
 * Typed view handles for the settings layout, built the way generated view bindings are. Each
 * inflate overload inflates without attaching, adds the root to the parent only when asked, then
 * hands the root to bind. bind casts the root to LinearLayout and looks up every child with
 * requireViewById, so a root of another type or any missing id fails at once rather than leaving a
 * null field.
 */
package y1

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.viewbinding.ViewBinding
import com.alrivan.R

/** Binding of layout settings (SettingsActivity). */
class SettingsBinding private constructor(
    private val rootView: LinearLayout,
    @JvmField val toolbar: Toolbar,
    @JvmField val firstSwitch: SwitchCompat,
    @JvmField val secondSwitch: SwitchCompat,
    @JvmField val trashModeSwitch: SwitchCompat,
    @JvmField val instantChangeSwitch: SwitchCompat,
    @JvmField val downgestureSwitch: SwitchCompat,
    @JvmField val screenModeGroup: RadioGroup,
    @JvmField val radioFirst: RadioButton,
    @JvmField val radioSecond: RadioButton,
    @JvmField val radioThird: RadioButton,
    @JvmField val clickRowOne: LinearLayout,
    @JvmField val clickRowTwo: LinearLayout,
    @JvmField val clickRowThree: LinearLayout,
    @JvmField val versionText: TextView,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): SettingsBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): SettingsBinding {
            // Passing false makes inflate return the layout's own root rather than the parent,
            // which is what bind must receive and cast.
            val root = inflater.inflate(R.layout.settings, parent, false)
            // With a null parent and attachToParent true, the root is left unattached without any
            // error.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * root must be the settings LinearLayout: the cast throws ClassCastException otherwise,
         * and requireViewById throws IllegalArgumentException for an id the layout lacks.
         */
        @JvmStatic
        fun bind(root: View) = SettingsBinding(
            root as LinearLayout,
            root.requireViewById<Toolbar>(R.id.toolbar),
            root.requireViewById<SwitchCompat>(R.id.firstSwitch),
            root.requireViewById<SwitchCompat>(R.id.secondSwitch),
            root.requireViewById<SwitchCompat>(R.id.trashModeSwitch),
            root.requireViewById<SwitchCompat>(R.id.instantChangeSwitch),
            root.requireViewById<SwitchCompat>(R.id.downgestureSwitch),
            root.requireViewById<RadioGroup>(R.id.screenModeGroup),
            root.requireViewById<RadioButton>(R.id.radioFirst),
            root.requireViewById<RadioButton>(R.id.radioSecond),
            root.requireViewById<RadioButton>(R.id.radioThird),
            root.requireViewById<LinearLayout>(R.id.clickRowOne),
            root.requireViewById<LinearLayout>(R.id.clickRowTwo),
            root.requireViewById<LinearLayout>(R.id.clickRowThree),
            root.requireViewById<TextView>(R.id.versionText),
        )
    }
}
