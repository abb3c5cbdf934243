package listeners

import android.view.View
import android.view.ViewTreeObserver

/** Runs [callback] once, on the next global layout of [view]. */
class GlobalLayoutCallback(val view: View, val callback: () -> Unit) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // Removed before the callback, so a layout the callback triggers cannot run it again.
        view.viewTreeObserver.removeOnGlobalLayoutListener(this)
        callback()
    }
}
