package com.bumptech.glide

import android.content.Context
import android.widget.Toast

/** App helpers that R8 placed under this name (members are added as their callers come into the build). */
object c {
    /** Shows [message] as a toast of [length] (Toast.LENGTH_SHORT or LENGTH_LONG). */
    @JvmStatic
    fun g0(context: Context, length: Int, message: String) {
        Toast.makeText(context, message, length).show()
    }
}
