package app.util

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.Toast

/** Toasts from any thread: a string id, a text (length 0 short, 1 long) or an error. */
object ActivityUtils {
    fun showToast(context: Context, resId: Int) = showMessage(context, Toast.LENGTH_SHORT, context.getString(resId))

    fun showError(context: Context, e: Exception) = showMessage(context, Toast.LENGTH_LONG, e.toString())

    fun showMessage(context: Context, length: Int, message: String) {
        // Uses the application context, so the toast does not hold the activity.
        val show = { Toast.makeText(context.applicationContext, message, length).show() }
        // Off the main thread the toast is posted to the main looper, since Toast needs a Looper.
        if (Looper.myLooper() == Looper.getMainLooper()) show() else Handler(Looper.getMainLooper()).post(show)
    }
}
