package app.gallery.album

import android.Manifest
import android.app.Activity
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import app.media.dao.AlbumDao
import app.media.dao.MediaDao
import app.media.dao.MediaModel
import java.io.File

/** App-wide helpers (members are added as their callers come into the build). */
object AnalyticsConfig {
    /** From Android R on MediaStore keeps the favourite flag, so a scan knows it and it counts. */
    fun isFavoriteCheckEnabled(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R

    /** Android R (API 30) or later: MediaStore has the trash and asks before deleting. */
    fun isRPlus(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R

    /** The image kind by file name: 4 GIF, 8 SVG, 16 animated PNG, else 1. */
    fun getMediaType(path: String?): Int {
        // A null path becomes "" and matches nothing. Lowercasing lets ".GIF" or ".Png" match too.
        val name = path.orEmpty().lowercase()
        return when {
            name.endsWith(".gif") -> 4
            name.endsWith(".svg") -> 8
            // The path cannot be null here, because "" never ends with ".png".
            name.endsWith(".png") && isAnimatedPng(path!!) -> 16
            else -> 1
        }
    }

    /** A byte count for display: "512 B", "1.5 KB", "2.3 MB", "1.1 GB". */
    fun formatSize(size: Long): String {
        if (size < 1024) return "$size B"
        val units = arrayOf("KB", "MB", "GB", "TB")
        // For example, 1536 gives "1.5 KB" and 5,000,000 gives 4882.8 KB, then "4.8 MB". The loop
        // stops at TB, so larger sizes show as thousands of TB.
        var value = size / 1024.0
        var unit = 0
        while (value >= 1024 && unit < units.size - 1) {
            value /= 1024
            unit++
        }
        // Locale.US keeps the decimal point a dot whatever the device locale is.
        return String.format(java.util.Locale.US, "%.1f %s", value, units[unit])
    }

    /** Logs the analytics event [name] without parameters. */
    fun logEvent(name: String) {
        com.google.firebase.analytics.FirebaseAnalytics.instance.logEvent(name, null)
    }

    // an APNG has an acTL chunk ahead of its first IDAT
    private fun isAnimatedPng(path: String): Boolean = try {
        val buffer = ByteArray(4096)
        val read = File(path).inputStream().use { it.read(buffer) }
        // ISO_8859_1 maps each byte to one char, so string positions equal byte offsets. A read of
        // -1 on an empty file becomes 0 chars.
        val head = String(buffer, 0, maxOf(read, 0), Charsets.ISO_8859_1)
        // A missing acTL (-1) fails the check. An acTL after IDAT does not count. If IDAT lies
        // beyond the first 4096 bytes, any acTL found counts.
        head.indexOf("acTL").let { it > 0 && (head.indexOf("IDAT") == -1 || it < head.indexOf("IDAT")) }
    } catch (e: Exception) {
        // An unreadable file is treated as a still image.
        false
    }

    /** The remote ad state (a banner beside the video controls); 0 while no ads are configured. */
    var state = 0

    /** A duration in seconds as m:ss, or h:mm:ss from an hour on. */
    fun formatDuration(seconds: Int): String {
        // For example, 3725 gives "1:02:05" and 125 gives "2:05".
        val h = seconds / 3600
        val m = seconds / 60 % 60
        val s = seconds % 60
        return if (h > 0) String.format("%d:%02d:%02d", h, m, s) else String.format("%d:%02d", m, s)
    }

    fun runInBackground(task: Runnable) = Thread(task).start()

    /** Runs [task] on a background thread. */
    fun execute(task: () -> Unit) = Thread(task).start()

    /** The file name of a path: "/a/b.jpg" -> "b.jpg". */
    fun getFilenameFromPath(path: String): String = path.substringAfterLast('/')
    fun getDisplayName(path: String): String = getFilenameFromPath(path)

    fun runTask(task: Runnable) = runInBackground(task)

    fun getDatabase(context: Context): AlbumDao = GalleryUtils.database(context)

    fun getMediaDao(context: Context): MediaDao = GalleryUtils.mediaDao(context)

    /** The MediaStore item of [media] (type 2 is a video). */
    fun getMediaUri(media: MediaModel): Uri = ContentUris.withAppendedId(
        if (media.type == 2) MediaStore.Video.Media.EXTERNAL_CONTENT_URI else MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
        media.mediaId ?: 0L
    )

    /** Offers [items] to the apps that take them: one through SEND, several through SEND_MULTIPLE. */
    fun shareMedia(activity: Activity, items: ArrayList<MediaModel>) {
        val uris = items.mapTo(ArrayList()) { getMediaUri(it) }
        val intent = if (uris.size == 1) {
            Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_STREAM, uris[0])
        } else {
            Intent(Intent.ACTION_SEND_MULTIPLE).putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris)
        }
        intent.type = if (items.all { it.type == 2 }) "video/*" else if (items.none { it.type == 2 }) "image/*" else "*/*"
        // Without this grant the receiving app could not open the content URIs.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        activity.startActivity(Intent.createChooser(intent, null))
    }

    /** The runtime permissions that read the media: images and videos from Android 13 on, else storage. */
    fun storagePermissions(): Array<String> =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) arrayOf(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        else arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)

    /** Deletes the file, its MediaStore row and (off the main thread) its cached row. */
    fun deleteMedia(context: Context, media: MediaModel) {
        // The file goes first, then the MediaStore row. The cached row is deleted on its own
        // thread, away from the main thread.
        File(media.path).delete()
        context.contentResolver.delete(getMediaUri(media), null, null)
        runLoader { GalleryUtils.mediaDao(context).delete(media) }
    }

    /**
     * Values the remote config sets (RemoteConfigFetch): the launch of the first review request and
     * the launches between later ones, the stories between story ads (storyAdsFrequency), the
     * preview banner setting and the app's remote flag.
     */
    var reviewFirstReq = 0
    var reviewFrequency = 0
    var storyAdInterval = 0
    /**
     * This is an alias: both names read and write storyAdInterval.
     */
    var storyAdsFrequency: Int
        get() = storyAdInterval
        set(value) {
            storyAdInterval = value
        }
    var remoteFlag = false
    var showPreviewBanner = 0

    /** Logs the analytics event [name] with [params]. */
    fun logEventWithParams(params: android.os.Bundle, name: String) {
        com.google.firebase.analytics.FirebaseAnalytics.instance.logEvent(name, params)
    }
}
