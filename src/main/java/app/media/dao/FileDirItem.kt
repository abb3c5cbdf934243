/*
 * Serializable description of a file or directory. Its calculateSize picks one of three sources
 * for the byte count, depending on how the path has to be reached: a document tree, a content
 * resolver, or the plain file system.
 */
package app.media.dao

import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import app.gallery.listeners.PermissionUtils
import com.facebook.appevents.g_2
import java.io.File
import java.io.Serializable

// use this class to store information about a file or a directory
class FileDirItem(val path: String,
                  val name: String?,
                  val isDirectory: Boolean = false,
                  val children: Int = 0,
                  var size: Long = 0L,
                  val modified: Long = 0L) : Serializable {

    val mediaStoreId = 0L
    override fun toString(): String {
        return "FileDirItem(path=$path, name=$name, isDirectory=$isDirectory, children=$children, size=$size, modified=$modified, mediaStoreId=$mediaStoreId)"
    }

    fun calculateSize(context: Context): Long {
        return if (PermissionUtils.isRestrictedSafPath(context, path)) {
            // the path is only reachable through a document tree
            val itemToLoad = Uri.parse(PermissionUtils.getTreeUri(context, path))
            val documentId = PermissionUtils.getDocumentId(context, path)
            PermissionUtils.getDocumentSize(context, itemToLoad, documentId)
        } else if (path.startsWith("content://")) {
            var realSize = 0L
            try {
                // available() is used as the size; a null stream leaves 0. The stream is closed.
                val fileSize = context.contentResolver.openInputStream(Uri.parse(path))?.use { it.available() }
                if (fileSize != null) {
                    realSize = fileSize.toLong()
                }
            } catch (e: Exception) {
                // fall back to the size column of the content provider
                val uri = Uri.parse(path)
                val projection = arrayOf(MediaStore.MediaColumns.SIZE)
                try {
                    context.contentResolver.query(uri, projection, null, null, null)?.use { cursor ->
                        if (cursor.moveToFirst()) {
                            val sizeIndex: Int = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.SIZE)
                            realSize = cursor.getLong(sizeIndex)
                        }
                    }
                } catch (e: Exception) {
                    // A failing query, or a missing SIZE column that makes getColumnIndexOrThrow
                    // throw, yields 0, so this branch never throws.
                    realSize = 0
                }
            }
            realSize
        } else {
            val file = File(path)
            // A path that doesn't exist is not a directory, and File.length() returns 0 for it.
            if (file.isDirectory)
                g_2.r(file)
            else
                file.length()
        }
    }
}
