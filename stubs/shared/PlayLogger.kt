// Stands for Play Core's internal logger (tag and message formatting).
package shared

import android.util.Log

class PlayLogger(@JvmField val tag: String) {
    fun info(format: String, vararg args: Any?) {
        if (Log.isLoggable("PlayCore", Log.INFO)) Log.i("PlayCore", format(tag, String.format(format, *args)))
    }

    companion object {
        @JvmStatic
        fun format(tag: String, message: String): String = "$tag : $message"
    }
}
