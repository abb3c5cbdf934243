package app.gallery.album

import android.os.Build

/** From Android R on other apps' files are reached through MediaStore or the document framework. */
fun AnalyticsConfig.isScopedStorage(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
