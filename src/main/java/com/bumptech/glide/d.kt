package com.bumptech.glide

import android.widget.EditText

/** App helper that R8 placed under Glide's package: H(field) is the field's text, trimmed. */
object d {
    @JvmStatic
    fun H(field: EditText): String = field.text.toString().trim()
}
