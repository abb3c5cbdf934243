// Stand-in for the device's MediaStore provider (authority "media"): one SQLite table of the
// media files it knows, with the columns and calls the app uses (query with a selection or with
// Bundle query args, insert, update, delete, opening a row's file, and the consent requests,
// granted when sent). scan() and scanFile() do the device's media scanner's part: they index real
// files with their size, dates, width, height and (MP4 family) duration read from the file; the
// launcher and the tests register it with Robolectric and route MediaScannerConnection to it.
package mediastore

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.ClipData
import android.content.ContentProvider
import android.content.ContentResolver
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.database.Cursor
import android.database.MatrixCursor
import android.database.sqlite.SQLiteDatabase
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.os.CancellationSignal
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.io.RandomAccessFile

class MediaStoreStandIn : ContentProvider() {
    private lateinit var db: SQLiteDatabase

    override fun onCreate(): Boolean {
        db = SQLiteDatabase.create(null)
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT UNIQUE, _display_name TEXT, " +
            "mime_type TEXT, media_type INTEGER, _size INTEGER, date_added INTEGER, date_modified INTEGER, datetaken INTEGER, " +
            "duration INTEGER, width INTEGER, height INTEGER, is_favorite INTEGER DEFAULT 0, is_trashed INTEGER DEFAULT 0)")
        val answers = IntentFilter().apply { listOf("write", "favorite", "trash", "delete").forEach { addAction("create_${it}_request") } }
        context!!.registerReceiver(consent, answers, Context.RECEIVER_NOT_EXPORTED)
        return true
    }

    /** Adds the media files under [folder] (recursively) and drops the rows of files gone from it. */
    fun scan(folder: File) {
        val known = db.query("files", arrayOf("_data"), "_data LIKE ?", arrayOf(folder.absolutePath + "/%"), null, null, null).use {
            generateSequence { if (it.moveToNext()) it.getString(0) else null }.toList()
        }
        known.filterNot { File(it).exists() }.forEach { scanFile(File(it)) }
        folder.walkTopDown().filter { it.isFile }.forEach { scanFile(it) }
    }

    /**
     * The scanner's work for one path: a media file gets its row (added, or brought up to date
     * keeping its id and flags), a path gone loses its row. Returns the row's URI, else null.
     */
    fun scanFile(file: File): Uri? {
        if (!file.exists()) {
            db.delete("files", "_data = ?", arrayOf(file.absolutePath))
            return null
        }
        val mime = mimeTypes[file.extension.lowercase()]
        if (!file.isFile || mime == null) return null
        val video = mime.startsWith("video/")
        val values = ContentValues()
        values.put("_data", file.absolutePath)
        values.put("_display_name", file.name)
        values.put("mime_type", mime)
        values.put("media_type", if (video) 3 else 1)
        values.put("_size", file.length())
        // Modified time, not the time the row was added as on the device.
        values.put("date_added", file.lastModified() / 1000)
        values.put("date_modified", file.lastModified() / 1000)
        values.put("datetaken", file.lastModified())
        if (video) {
            mp4Info(file)?.let { (duration, width, height) -> values.put("duration", duration); values.put("width", width); values.put("height", height) }
        } else {
            val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            BitmapFactory.decodeFile(file.absolutePath, bounds)
            if (bounds.outWidth > 0) { values.put("width", bounds.outWidth); values.put("height", bounds.outHeight) }
        }
        if (db.insertWithOnConflict("files", null, values, SQLiteDatabase.CONFLICT_IGNORE) == -1L) {
            db.update("files", values, "_data = ?", arrayOf(file.absolutePath))
        }
        val id = db.query("files", arrayOf("_id"), "_data = ?", arrayOf(file.absolutePath), null, null, null).use { it.moveToFirst(); it.getLong(0) }
        return ContentUris.withAppendedId(if (video) MediaStore.Video.Media.EXTERNAL_CONTENT_URI else MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id)
    }

    // duration (ms), width and height of an MP4, 3GP or MOV file: mvhd's duration over its timescale, the first tkhd with a size
    private fun mp4Info(file: File): Triple<Long, Int, Int>? = try {
        RandomAccessFile(file, "r").use { f ->
            var duration = 0L
            var width = 0
            var height = 0
            fun boxes(start: Long, end: Long) {
                var pos = start
                while (pos + 8 <= end) {
                    f.seek(pos)
                    var size = f.readInt().toLong() and 0xffffffffL
                    val type = ByteArray(4).also { f.readFully(it) }.toString(Charsets.ISO_8859_1)
                    var header = 8L
                    if (size == 1L) {
                        size = f.readLong()
                        header = 16
                    } else if (size == 0L) {
                        size = end - pos
                    }
                    if (size < header) return
                    when (type) {
                        "moov", "trak" -> boxes(pos + header, pos + size)
                        "mvhd" -> {
                            val v1 = f.read() == 1
                            f.skipBytes(3 + if (v1) 16 else 8)
                            val scale = f.readInt()
                            val units = if (v1) f.readLong() else f.readInt().toLong() and 0xffffffffL
                            if (scale > 0) duration = units * 1000 / scale
                        }
                        // after version and flags: times, track id and duration, then 52 bytes to the 16.16 width and height
                        "tkhd" -> if (width == 0) {
                            val v1 = f.read() == 1
                            f.skipBytes(3 + (if (v1) 32 else 20) + 52)
                            width = f.readInt() ushr 16
                            height = f.readInt() ushr 16
                        }
                    }
                    pos += size
                }
            }
            boxes(0, f.length())
            Triple(duration, width, height)
        }
    } catch (e: IOException) {
        null
    }

    override fun query(uri: Uri, projection: Array<String>?, queryArgs: Bundle?, cancellationSignal: CancellationSignal?): Cursor {
        // no thumbnails are kept (.../images/thumbnails): a loader then opens the file itself
        if (uri.pathSegments.getOrNull(2) == "thumbnails") return MatrixCursor(projection ?: arrayOf())
        val args = queryArgs ?: Bundle()
        // MATCH_TRASHED: 1 includes trashed rows, 3 gives only them, the rest leave them out
        val trashed = when (args.getInt(MediaStore.QUERY_ARG_MATCH_TRASHED)) {
            1 -> null
            3 -> "is_trashed = 1"
            else -> "is_trashed = 0"
        }
        val selection = listOfNotNull(trashed, args.getString(ContentResolver.QUERY_ARG_SQL_SELECTION)).joinToString(" AND ") { "($it)" }
        val (where, whereArgs) = where(uri, selection, args.getStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS))
        return db.query("files", projection, where, whereArgs, null, null, args.getString(ContentResolver.QUERY_ARG_SQL_SORT_ORDER))
    }

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor {
        val args = Bundle()
        args.putString(ContentResolver.QUERY_ARG_SQL_SELECTION, selection)
        args.putStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS, selectionArgs)
        args.putString(ContentResolver.QUERY_ARG_SQL_SORT_ORDER, sortOrder)
        return query(uri, projection, args, null)
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        // Values are stored as given: unlike the device, no _data path is filled in and media_type
        // is not taken from the URI, so images or video URIs miss the row unless the values set
        // it. An unknown column gives null.
        val id = db.insert("files", null, values)
        return if (id == -1L) null else ContentUris.withAppendedId(uri, id)
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int {
        val (where, whereArgs) = where(uri, selection, selectionArgs)
        return db.update("files", values, where, whereArgs)
    }

    /**
     * Removes rows only; the device's provider also deletes their files, as the delete request
     * here does.
     */
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        val (where, whereArgs) = where(uri, selection, selectionArgs)
        return db.delete("files", where, whereArgs)
    }

    /**
     * The consent requests of MediaStore.create*Request. The PendingIntent stands for the system's
     * dialog: sending it is the user's yes, which [consent] carries out (values asked for such as
     * favourite or trash applied, a delete removing the files and their rows).
     */
    override fun call(method: String, arg: String?, extras: Bundle?): Bundle? {
        if (!method.startsWith("create_") || !method.endsWith("_request") || extras == null) return null
        val yes = Intent(method).setPackage(context!!.packageName).putExtras(extras)
        val request = PendingIntent.getBroadcast(context, requests++, yes, PendingIntent.FLAG_IMMUTABLE)
        return Bundle().apply { putParcelable("result", request) }
    }

    private var requests = 0

    private val consent = object : BroadcastReceiver() {
        override fun onReceive(c: Context, intent: Intent) {
            val clip = intent.getParcelableExtra("clip_data", ClipData::class.java) ?: return
            val values = intent.getParcelableExtra("content_values", ContentValues::class.java)
            for (i in 0 until clip.itemCount) {
                if (values != null) update(clip.getItemAt(i).uri, values, null, null)
                if (intent.action != "create_delete_request") continue
                val (where, whereArgs) = where(clip.getItemAt(i).uri, null, null)
                db.query("files", arrayOf("_data"), where, whereArgs, null, null, null).use { while (it.moveToNext()) File(it.getString(0)).delete() }
                db.delete("files", where, whereArgs)
            }
        }
    }

    /**
     * Always null, unlike the device's provider, which gives each URI's MIME type.
     */
    override fun getType(uri: Uri): String? = null

    /** A row's file, as the device's provider opens it for a content URI. */
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor {
        val (where, whereArgs) = where(uri, null, null)
        val path = db.query("files", arrayOf("_data"), where, whereArgs, null, null, null).use { if (it.moveToFirst()) it.getString(0) else null }
            ?: throw FileNotFoundException(uri.toString())
        return ParcelFileDescriptor.open(File(path), ParcelFileDescriptor.parseMode(mode))
    }

    override fun shutdown() {
        context?.unregisterReceiver(consent)
        db.close()
    }

    // content://media/<volume>/file, .../images/media, .../video/media, each with an optional /<id>
    private fun where(uri: Uri, selection: String?, selectionArgs: Array<String>?): Pair<String?, Array<String>> {
        val clauses = ArrayList<String>()
        val args = ArrayList<String>()
        when (uri.pathSegments.getOrNull(1)) {
            "images" -> { clauses.add("media_type = ?"); args.add("1") }
            "video" -> { clauses.add("media_type = ?"); args.add("3") }
        }
        uri.lastPathSegment?.toLongOrNull()?.let { clauses.add("_id = ?"); args.add(it.toString()) }
        if (!selection.isNullOrEmpty()) {
            clauses.add("($selection)")
            selectionArgs?.let { args.addAll(it) }
        }
        return (if (clauses.isEmpty()) null else clauses.joinToString(" AND ")) to args.toTypedArray()
    }

    private val mimeTypes = mapOf("jpg" to "image/jpeg", "jpeg" to "image/jpeg", "png" to "image/png", "gif" to "image/gif",
        "webp" to "image/webp", "bmp" to "image/bmp", "heic" to "image/heic", "svg" to "image/svg+xml", "mp4" to "video/mp4",
        "3gp" to "video/3gpp", "webm" to "video/webm", "mkv" to "video/x-matroska", "mov" to "video/quicktime")
}
