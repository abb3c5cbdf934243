package helpers

import android.widget.EditText

/**
 * A field holding only whitespace gives an empty string.
 */
object TextHelpers {
    /** The field's text, trimmed. */
    @JvmStatic
    fun trimmedText(field: EditText): String = field.text.toString().trim()
}
