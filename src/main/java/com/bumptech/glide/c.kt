package com.bumptech.glide

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.widget.Toast

/** App helpers that R8 placed under Glide's package (members are added as their callers come into the build). */
object c {
    /** Shows [message] as a toast of [length] (Toast.LENGTH_SHORT or LENGTH_LONG). */
    @JvmStatic
    fun g0(context: Context, length: Int, message: String) {
        Toast.makeText(context, message, length).show()
    }

    /** Whether the device is online, which the banner strips need. */
    @JvmStatic
    fun U(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }
}
