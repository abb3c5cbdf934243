package helpers

import android.Manifest
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.widget.Toast

/** App helpers: toasts, whether the device is online, and permission names. */
object AppHelpers {
    /** Shows the string [resId] as a short toast. */
    @JvmStatic
    fun showToast(context: Context, resId: Int) {
        // The toast resolves resId, so it must name a string resource.
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show()
    }

    /** Shows [message] as a toast of [length] (Toast.LENGTH_SHORT or LENGTH_LONG). */
    @JvmStatic
    fun showToast(context: Context, length: Int, message: String) {
        Toast.makeText(context, message, length).show()
    }

    /** Whether the device is online, which the banner strips need. */
    @JvmStatic
    fun isOnline(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // No active network, or no capabilities for it, counts as offline.
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
        // INTERNET means the network claims internet access, not that it was validated.
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }

    /** Shows [e] as a long toast. */
    @JvmStatic
    fun showErrorToast(context: Context, e: Exception) {
        // toString gives the exception's class name plus its message.
        Toast.makeText(context, e.toString(), Toast.LENGTH_LONG).show()
    }

    /** The permission behind [id]: 2 storage (up to Android 12), 3 notifications, 5 images (Android 13 on). */
    @JvmStatic
    fun permissionName(context: Context, id: Int): String = when (id) {
        2 -> Manifest.permission.READ_EXTERNAL_STORAGE
        3 -> Manifest.permission.POST_NOTIFICATIONS
        // Any other id gives an empty string.
        5 -> Manifest.permission.READ_MEDIA_IMAGES
        else -> ""
    }
}
