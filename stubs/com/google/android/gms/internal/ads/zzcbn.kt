// Stand-in for Google Mobile Ads' internal logger (obfuscated as zzcbn): messages go to Logcat.
package com.google.android.gms.internal.ads

import android.util.Log

object zzcbn {
    @JvmStatic
    fun zze(message: String) {
        Log.d("Ads", message)
    }

    @JvmStatic
    fun zzh(message: String, t: Throwable) {
        Log.e("Ads", message, t)
    }

    @JvmStatic
    fun zzj(message: String) {
        Log.w("Ads", message)
    }
}
