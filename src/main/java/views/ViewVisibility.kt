/*
 * Static, Java-callable helpers that set a view VISIBLE or GONE; setVisible and the showIf
 * extension both route a boolean to one of them.
 */
package views

import android.view.View

/** Shows and hides views (VISIBLE / GONE). */
object ViewVisibility {
    @JvmStatic
    fun show(view: View) {
        view.visibility = View.VISIBLE
    }

    @JvmStatic
    fun hide(view: View) {
        view.visibility = View.GONE
    }

    @JvmStatic
    fun setVisible(view: View, visible: Boolean) = if (visible) show(view) else hide(view)
}

fun View.showIf(visible: Boolean) = ViewVisibility.setVisible(this, visible)
