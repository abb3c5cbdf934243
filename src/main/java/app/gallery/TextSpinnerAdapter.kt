/*
 * Adapts a list of AnimationModel items to a Spinner, showing each item's name in a TextView that
 * is built anew on every call. getView builds the closed view, which is single-line, ellipsized
 * and centered. getDropDownView builds list rows that may wrap. Both pick the background tint and
 * text colour from darkTheme.
 */
package app.gallery

import android.app.Activity
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.SpinnerAdapter
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import app.media.dao.AnimationModel
import com.alrivan.R

class TextSpinnerAdapter(
    val items: ArrayList<AnimationModel>?,
    val activity: Activity?,
    val darkTheme: Boolean,
) : BaseAdapter(), SpinnerAdapter {

    /**
     * Precondition: items must be non-null while the adapter is attached; each row's id is simply
     * its position.
     */
    override fun getCount() = items!!.size
    override fun getItem(position: Int) = items!![position]
    override fun getItemId(position: Int) = position.toLong()

    /**
     * convertView is ignored, so every call creates a new TextView and looks up the font again.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val face: Typeface? = ResourcesCompat.getFont(activity!!, R.font.inter)
        val textView = TextView(activity).apply {
            text = items!![position].name
            textSize = 14f
            maxLines = 1
            ellipsize = TextUtils.TruncateAt.END
            typeface = face
            background = ResourcesCompat.getDrawable(activity!!.resources, R.drawable.bg_gradient_bar, null)

            if (darkTheme) {
                // A tint list with a single empty state set matches every state, so this one
                // colour applies whether the view is pressed, focused or idle.
                backgroundTintList = ColorStateList(
                    arrayOf(intArrayOf()),
                    intArrayOf(ContextCompat.getColor(activity!!, R.color.iap_bg))
                )
                setTextColor(ContextCompat.getColor(activity!!, R.color.textPrimary))
            } else {
                backgroundTintList = ColorStateList(
                    arrayOf(intArrayOf()),
                    intArrayOf(ContextCompat.getColor(activity!!, R.color.bg_toggle))
                )
                setTextColor(ContextCompat.getColor(activity!!, R.color.editText))
            }

            gravity = Gravity.CENTER
            // Padding is in raw pixels, 40 left and right and 15 top and bottom, with no density
            // scaling.
            setPadding(40, 15, 40, 15)
        }
        return textView
    }

    /**
     * Drop-down rows have no line limit and use their own background drawable and tint colours,
     * unlike the closed view.
     */
    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val face: Typeface? = ResourcesCompat.getFont(activity!!, R.font.inter)
        val textView = TextView(activity).apply {
            text = items!![position].name
            textSize = 14f
            typeface = face
            background = ResourcesCompat.getDrawable(activity!!.resources, R.drawable.bg_drop_down, null)

            if (darkTheme) {
                backgroundTintList = ColorStateList(
                    arrayOf(intArrayOf()),
                    intArrayOf(ContextCompat.getColor(activity!!, R.color.white_10))
                )
                setTextColor(ContextCompat.getColor(activity!!, R.color.textPrimary))
            } else {
                backgroundTintList = ColorStateList(
                    arrayOf(intArrayOf()),
                    intArrayOf(ContextCompat.getColor(activity!!, R.color.cardView))
                )
                setTextColor(ContextCompat.getColor(activity!!, R.color.editText))
            }

            gravity = 14
            // The right padding of 160 px is wider than the left padding of 40, which leaves extra
            // space at the end of each row.
            setPadding(40, 20, 160, 20)
        }
        return textView
    }
}
