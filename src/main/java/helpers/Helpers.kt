package helpers

import android.os.Build

/** Android 11 on lets the user create a folder at a storage root through the document picker. */
fun isOtgAccess(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
