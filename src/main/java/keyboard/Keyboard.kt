/*
 * Activity shortcut that leaves hiding the soft keyboard to FileUtils.
 */
package keyboard

import android.app.Activity
import app.gallery.file.FileUtils

fun Activity.hideKeyboard() = FileUtils.hideKeyboard(this)
