package app.util

import android.content.ContentValues
import android.provider.MediaStore
import android.widget.Toast
import app.album.ui.AlbumAdapter2
import app.gallery.album.GalleryUtils
import app.media.dao.AlbumModel
import com.alrivan.ui.activity.BaseActivity
import java.io.File

/**
 * Renames the folder of [album] (at [oldPath]) to the name it is given: the folder on disk, the
 * MediaStore rows of its files, the stored album and the row of [adapter].
 */
class RenameCallback(
    val album: AlbumModel,
    val activity: BaseActivity,
    val oldPath: String,
    val adapter: AlbumAdapter2,
    val kind: Int
) : (String) -> Unit {
    override fun invoke(newName: String) {
        val oldFolder = File(oldPath)
        val newFolder = File(oldFolder.parentFile, newName)
        if (newFolder.exists() || !oldFolder.renameTo(newFolder)) {
            Toast.makeText(activity, "Couldn't rename the folder", Toast.LENGTH_SHORT).show()
            return
        }
        val files = MediaStore.Files.getContentUri("external")
        newFolder.listFiles()?.forEach { file ->
            val values = ContentValues()
            values.put(MediaStore.MediaColumns.DATA, file.absolutePath)
            activity.contentResolver.update(files, values, MediaStore.MediaColumns.DATA + " = ?", arrayOf(File(oldFolder, file.name).absolutePath))
        }
        album.name = newName
        album.path = newFolder.absolutePath
        album.thumb = File(newFolder, File(album.thumb).name).absolutePath
        GalleryUtils.database(activity).update(album.name, album.thumb, album.path, album.count, album.size, album.lastModified, album.dateTaken, album.mediaId, album.type, oldPath)
        GalleryUtils.mediaDao(activity).evict(oldPath)
        adapter.actionMode?.finish()
        adapter.notifyDataSetChanged()
    }
}
