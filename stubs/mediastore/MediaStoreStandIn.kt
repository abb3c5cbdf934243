// Stand-in for the device's MediaStore provider (authority "media"): one SQLite table of the
// media files it knows, with the columns and calls the app uses (query with a selection or with
// Bundle query args, insert, update, delete, and the consent requests, granted when sent). scan()
// fills it from real files, as the device's media scanner would; the launcher and the tests
// register it with Robolectric.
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
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.Bundle
import android.os.CancellationSignal
import android.provider.MediaStore
import java.io.File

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
        known.filterNot { File(it).exists() }.forEach { db.delete("files", "_data = ?", arrayOf(it)) }
        folder.walkTopDown().filter { it.isFile && mimeTypes.containsKey(it.extension.lowercase()) }.forEach { file ->
            val mime = mimeTypes.getValue(file.extension.lowercase())
            val values = ContentValues()
            values.put("_data", file.absolutePath)
            values.put("_display_name", file.name)
            values.put("mime_type", mime)
            values.put("media_type", if (mime.startsWith("video/")) 3 else 1)
            values.put("_size", file.length())
            values.put("date_added", file.lastModified() / 1000)
            values.put("date_modified", file.lastModified() / 1000)
            values.put("datetaken", file.lastModified())
            db.insertWithOnConflict("files", null, values, SQLiteDatabase.CONFLICT_IGNORE)
        }
    }

    override fun query(uri: Uri, projection: Array<String>?, queryArgs: Bundle?, cancellationSignal: CancellationSignal?): Cursor {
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
        val id = db.insert("files", null, values)
        return if (id == -1L) null else ContentUris.withAppendedId(uri, id)
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int {
        val (where, whereArgs) = where(uri, selection, selectionArgs)
        return db.update("files", values, where, whereArgs)
    }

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

    override fun getType(uri: Uri): String? = null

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
