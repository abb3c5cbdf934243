package app.gallery.file

import com.google.common.base.Strings as AppUtils
import app.dialog.ConfirmDialog
import app.dialog.ResultCallback
import analytics.FirebaseAnalyticsHolder
import app.gallery.album.AnalyticsConfig
import app.gallery.listeners.PermissionUtils
import app.media.dao.FileDirItem
import app.media.dao.ItemType
import app.types.TypeUtils
import app.util.ActivityUtils
import com.google.firebase.analytics.FirebaseAnalytics
import com.alrivan.ui.activity.BaseActivity
import java.io.Closeable
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.nio.file.FileSystemException
import java.nio.file.Files
import java.nio.file.attribute.FileAttribute
import java.util.Arrays
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlin.jvm.internal.Ref
import android.app.Activity
import android.content.ContentValues
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager

object FileUtils {

    // Renames through a temporary file so that case-only renames also work.
    public fun moveFile(a: BaseActivity, q: ResultCallback<Any, ItemType>, s1: String, s3: String) {
        val j1 = ItemType.NONE
        val counter = Ref.IntRef()
        val file = File(s1)
        val file1 = File(s3)
        var fileSource: File
        try {
            fileSource = createTempFile2(a, file)
        } catch (e: Exception) {
            // Under scoped storage, a FileSystemException means no direct write access. Access to
            // the source URI is requested instead of failing, and q is not invoked on this path.
            if (AnalyticsConfig.isRPlus() && e is FileSystemException) {
                val j2 = arrayOf<FileDirItem>(FileDirItemFactory.fromFile(a, File(s1)))
                val g = PermissionUtils.getFileUris(a, j2.toList())
                a.requestUriAccess(g, DeleteCallback(a, g, q, s3))
            } else {
                if (e is IOException && File(s1).isDirectory && PermissionUtils.isRestrictedFolder(a, s1)) {
                    ActivityUtils.showToast(a, 2131951741)
                } else {
                    ActivityUtils.showError(a, e)
                }
                // Every other failure reports FALSE with ItemType.NONE.
                q.invoke(java.lang.Boolean.FALSE, j1)
            }
            return
        }

        // Two renames, source to temp and temp to target, so that a target differing only in
        // letter case still ends up with the new name. Success needs both to succeed; the second
        // is tried only after the first.
        val renameTo = file.renameTo(fileSource)
        val renameTo1 = renameTo && fileSource.renameTo(file1)
        if (renameTo && renameTo1) {
            if (file1.isDirectory) {
                // The MediaStore path is updated before the scan so the scan sees the new
                // location.
                PermissionUtils.updateMediaStorePath(a, s1, s3)
                scanPath(a, s3, RenameCallback(s1, s3, a, counter, q, 0))
            } else {
                val z = a.applicationContext
                    .getSharedPreferences("Gallery_Preference", 0)
                    .getBoolean("keep_last_modified", true)
                // keep_last_modified defaults to true. Only when it is turned off does the moved
                // file get the current time.
                if (!z) {
                    file1.setLastModified(System.currentTimeMillis())
                }
                PermissionUtils.updateMediaStorePath(a, s1, s3)
                PermissionUtils.scanFiles(a, listOf<String?>(s3), CopyCallback(s1, s3, a, q, 0))
            }
        } else {
            // The temp file holds the source once the first rename succeeded: it goes back. The
            // target is not this move's own and stays as it was.
            if (renameTo) fileSource.renameTo(file) else fileSource.delete()
            // Under scoped storage a failed rename asks for URI access and hands the retry to
            // MoveCallback. Otherwise it reports failure at once.
            if (AnalyticsConfig.isRPlus()) {
                val j2 = arrayOf<FileDirItem>(FileDirItemFactory.fromFile(a, File(s1)))
                val g = PermissionUtils.getFileUris(a, j2.toList())
                a.requestUriAccess(g, MoveCallback(g, s1, a, s3, q, file1))
            } else {
                ActivityUtils.showToast(a, 2131952188)
                q.invoke(java.lang.Boolean.FALSE, j1)
            }
        }
    }

    public fun showStorageDialog(activity: Activity, z: Boolean, a: (() -> Unit)) {
        if (PermissionUtils.hasStorageAccess(activity)) {
            a.invoke()
        } else if (Build.VERSION.SDK_INT >= 31) {
            // Double-checked locking creates the shared analytics instance only once across
            // threads.
            if (FirebaseAnalyticsHolder.instance == null) {
                synchronized(FirebaseAnalyticsHolder.lock) {
                    if (FirebaseAnalyticsHolder.instance == null) {
                        val app = w5.f_2.c()
                        app.a()
                        FirebaseAnalyticsHolder.instance = FirebaseAnalytics.getInstance(app.a)
                    }
                }
            }
            val analytics = FirebaseAnalyticsHolder.instance!!
            analytics.a.f(null, null, "alb_mid_dialog_show", false)
            val string = activity.getString(2131951644)
            val string2 = activity.getString(2131951643)
            ConfirmDialog(activity, string, string2, z, ConfirmDialogOk(1, activity, a), ConfirmDialogCancel(0, a))
        } else {
            a.invoke()
        }
    }

    public fun logError(s1: String, s3: String, e2: Exception) {
        val s = "TRuntime.$s1"
        if (Log.isLoggable(s, 6)) {
            Log.e(s, s3, e2)
        }
    }

    public fun checkNotNull(o1: Any?, s1: String) {
        if (o1 == null) {
            throw NullPointerException(s1)
        }
    }

    public fun checkArgumentFormatted(z: Boolean, s1: String, l: Long) {
        if (!z) {
            throw IllegalArgumentException(AppUtils.lenientFormat(s1, l))
        }
    }

    public fun checkPositionIndex(i: Int, i1: Int) {
        // A position may equal the size, unlike an element index. For size 3, positions 0 to 3
        // pass while element indexes 0 to 2 pass.
        if (i < 0 || i > i1) {
            throw IndexOutOfBoundsException(outOfBoundsMessage(i, i1, "index"))
        }
    }

    public fun checkPositionIndexes(i: Int, i1: Int, i2: Int) {
        if (i < 0 || i1 < i || i1 > i2) {
            // The message reports a bad start first, then a bad end, then an end that is before
            // the start.
            throw IndexOutOfBoundsException(
                    if (i >= 0 && i <= i2)
                        if (i1 >= 0 && i1 <= i2)
                            AppUtils.lenientFormat(
                                "end index (%s) must not be less than start index (%s)",
                                i1,
                                i,
                            )
                        else
                            outOfBoundsMessage(i1, i2, "end index")
                    else
                        outOfBoundsMessage(i, i2, "start index"),
            )
        }
    }

    public fun checkArgument(z: Boolean) {
        if (!z) {
            throw IllegalArgumentException()
        }
    }

    public fun checkElementIndex(i: Int, i1: Int) {
        if (i < 0 || i >= i1) {
            val s1: String
            if (i >= 0) {
                // When the index is non-negative, a negative size throws IllegalArgumentException
                // instead of IndexOutOfBoundsException.
                if (i1 < 0) {
                    val s3 = Texts.concat(i1, "negative size: ")
                    throw IllegalArgumentException(s3)
                }
                s1 = AppUtils.lenientFormat(
                    "%s (%s) must be less than size (%s)",
                    "index",
                    i,
                    i1
                )
            } else {
                s1 = AppUtils.lenientFormat("%s (%s) must not be negative", "index", i)
            }
            throw IndexOutOfBoundsException(s1)
        }
    }

    public fun outOfBoundsMessage(i: Int, i1: Int, s1: String): String {
        if (i < 0) {
            return AppUtils.lenientFormat("%s (%s) must not be negative", s1, i)
        }
        // A negative size is an argument error, not an index error.
        if (i1 < 0) {
            throw IllegalArgumentException(Texts.concat(i1, "negative size: "))
        }
        return AppUtils.lenientFormat(
            "%s (%s) must not be greater than size (%s)",
            s1,
            i,
            i1
        )
    }

    public fun checkState(z: Boolean, s1: String) {
        if (!z) {
            throw IllegalStateException(s1)
        }
    }

    // Alternates the characters of both strings; s1 may be one character longer.
    public fun interleave(s1: String, s3: String): String {
        // s1 must be as long as s3 or one character longer. For example, "ace" and "bd" give
        // "abcde".
        val i = s1.length - s3.length
        if (i < 0 || i > 1) {
            throw IllegalArgumentException("Invalid input received")
        }
        val length = s1.length
        val i1 = length + s3.length
        val builder = StringBuilder(i1)
        for (i2 in 0 until s1.length) {
            builder.append(s1[i2])
            // This guard handles the extra last character of s1.
            if (s3.length > i2) {
                builder.append(s3[i2])
            }
        }
        return builder.toString()
    }

    @Throws(IOException::class)
    public fun appendElement(appendable: Appendable, o1: Any?, k: ((Any?) -> Any?)?) {
        if (k != null) {
            // A transform takes precedence, and its result must be a CharSequence or the cast
            // throws.
            appendable.append(k.invoke(o1) as CharSequence)
        } else if (o1 == null || o1 is CharSequence) {
            appendable.append(o1 as CharSequence?)
        } else if (o1 is Char) {
            appendable.append(o1)
        } else {
            appendable.append(o1.toString())
        }
    }

    public fun createOutputStream(a: BaseActivity, file: File): FileOutputStream? {
        val parentFile = file.parentFile
        // Missing parent directories are created before opening. An open failure is shown and
        // returns null rather than throwing.
        if (parentFile != null && !parentFile.exists()) {
            val parentFile2 = file.parentFile
            parentFile2?.mkdirs()
        }

        var stream: FileOutputStream?
        try {
            val fileOutputStream = FileOutputStream(file)
            stream = fileOutputStream
        } catch (e: Exception) {
            ActivityUtils.showError(a, e)
            stream = null
        }
        return stream
    }

    public fun scanPath(activity: Activity, path: String, a: () -> Unit) {
        val applicationContext = activity.applicationContext
        PermissionUtils.scanPaths(applicationContext, listOf<String?>(path), a)
    }

    public fun scanFile(activity: Activity, s1: String, a: () -> Unit) {
        val applicationContext = activity.applicationContext
        PermissionUtils.scanFiles(applicationContext, listOf<String?>(s1), a)
    }

    public fun copyMediaTimestamps(a: BaseActivity, o2: String, o3: String) {
        val s2 =
            arrayOf("datetaken", "date_modified")
        val uri = MediaStore.Files.getContentUri("external")
        val s2_2 = arrayOf<String?>(o2)
        // The source row is found by its _data path. With no matching row, the target is left
        // unchanged.
        val cursor = a.applicationContext.contentResolver.query(
            uri, s2, "_data = ?", s2_2, null
        )
        if (cursor != null) {
            val closeable: Closeable = cursor
            closeable.use {
                if (cursor.moveToFirst()) {
                    val l = cursor.getLong(cursor.getColumnIndexOrThrow("datetaken"))
                    val i3 = cursor.getInt(cursor.getColumnIndexOrThrow("date_modified"))
                    val values = ContentValues()
                    values.put("datetaken", l)
                    values.put("date_modified", i3)
                    val s2_3 = arrayOf<String?>(o3)
                    a.applicationContext.contentResolver.update(
                        uri, values, "_data = ?", s2_3
                    )
                }
            }
        }
    }

    public fun sendUnityMessage(s1: String, s3: String) {
        try {
            // The class is looked up by name once and cached. If it is missing or the call fails,
            // the exception is only logged.
            if (!::unityPlayer.isInitialized) {
                unityPlayer = Class.forName("com.unity3d.player.UnityPlayer")
            }
            val method = unityPlayer.getMethod("UnitySendMessage", String::class.java, String::class.java, String::class.java)
            method.invoke(unityPlayer, "UnityFacebookSDKPlugin", s1, s3)
        } catch (e: Exception) {
            Log.e("a.a", "Failed to send message to Unity", e)
        }
    }

    public fun copyFile(a: BaseActivity, g: FileDirItem, g1: FileDirItem): Boolean {
        val a3 = g.path
        val a4 = g1.path
        val s1 = FileNameUtils.getParentPath(a4)

        // The target's parent directory must exist or be creatable before any stream is opened.
        if (!ensureDirectory(a, s1)) {
            val string = a.getString(2131951809)
            ActivityUtils.showMessage(a, 1, String.format(string, s1))
            return false
        } else {
            var z = true
            var fileOutputStream: OutputStream? = null
            var stream: InputStream? = null
            try {
                fileOutputStream = openOutputStream2(a, a4)
                stream = PermissionUtils.getInputStream(a, a3)
                val bArr = ByteArray(8192)
                // read returns -1 at end of stream, which ends the loop. The byte total j is
                // checked against g.size below.
                var i = stream!!.read(bArr)
                var j: Long = 0
                while (i >= 0) {
                    fileOutputStream!!.write(bArr, 0, i)
                    val j2 = i.toLong()
                    j += j2
                    i = stream.read(bArr)
                }
                fileOutputStream?.flush()
                // The copy only counts if every byte arrived and the target exists.
                z = g.size == j && PermissionUtils.pathExists(a, a4)
                val z2 = a.applicationContext.getSharedPreferences(
                    "Gallery_Preference", 0
                ).getBoolean("keep_last_modified", true)
                // Timestamps are copied only for a verified copy and only when keep_last_modified
                // is on, which it is by default.
                if (z && z2) {
                    copyMediaTimestamps(a, a3, a4)
                    val p = File(a3).lastModified()
                    // A lastModified of 0 is not copied onto the target.
                    if (p != 0L) {
                        File(a4).setLastModified(p)
                    }
                }
            } finally {
                // Both streams are closed even when the copy throws. The exception still
                // propagates.
                stream?.close()
                fileOutputStream?.close()
            }
            return z
        }
    }

    public fun isMediaUri(uri: Uri?): Boolean {
        var z = false
        if (uri != null) {
            // Only content URIs with the "media" authority match, and null gives false.
            z = "content" == uri.scheme && "media" == uri.authority
        }
        return z
    }

    public fun ensureDirectory(a: BaseActivity, directory: String): Boolean {
        // Order matters. An existing path wins, then SD card access, then document access, and
        // only then plain mkdirs.
        if (PermissionUtils.pathExists(a, directory)) {
            return true
        }
        if (PermissionUtils.needsSdCardAccess(a, directory)) {
            return PermissionUtils.createSdCardDirectory(a, directory)
        }
        return if (PermissionUtils.needsDocumentAccess(a, directory)) {
            PermissionUtils.createDocumentDirectory(a, directory)
        } else File(directory).mkdirs()
    }

    public fun createTempFile2(activity: Activity, file: File): File {
        val file1: File
        if (file.isDirectory) {
            val parentFile = file.parentFile
            file1 = File.createTempFile(
                "temp",
                System.currentTimeMillis().toString(),
                parentFile
            )
            // File.createTempFile only makes regular files. Its unique name is freed and reused as
            // a directory, and a failed mkdir throws.
            file1.delete()
            if (!file1.mkdir()) {
                throw IOException("Unable to create temporary directory $file1.")
            }
        } else if (AnalyticsConfig.isRPlus()) {
            val path = file.parentFile.toPath()
            val s1 = System.currentTimeMillis().toString()
            val attributes = arrayOf<FileAttribute<*>>()
            // A null path falls back to the default temporary directory.
            val path2 = if (path != null)
                Files.createTempFile(
                    path,
                    "temp",
                    s1,
                    *Arrays.copyOf(attributes, 0)
                )
            else
                Files.createTempFile(
                    "temp",
                    s1,
                    *Arrays.copyOf(attributes, 0)
                )
            file1=path2.toFile()
        } else {
            val parentFile = file.parentFile
            file1 = File.createTempFile(
                "temp",
                System.currentTimeMillis().toString(),
                parentFile
            )
        }
        return file1
    }

    public fun startCoroutine(n: (Any?, Continuation<Any?>) -> Any?, a: Continuation<Any?>, a1: Continuation<Any?>) {
        try {
            val intercepted = (
                (n as suspend Any?.() -> Any?).createCoroutineUnintercepted(a, a1)
            ).intercepted()

            intercepted.resumeWith(
                Result.success(Unit)
            )
        } catch (r: Throwable) {
            // A failure while starting is delivered to a1 and also rethrown to the caller.
            a1.resumeWith(Result.failure(r))
            throw r
        }
    }

    public fun hasNoGetter(j1: PropertyLike): Boolean {
        return j1.getGetter() == null
    }

    public fun getJvmDeclarationSignature(b1: DeclarationLike): String? {
        // Local declarations, non-class containers, special class names and originals that are not
        // simple functions all yield null.
        if (Utils.isLocal(b1)) {
            return null
        }
        val j1 = b1.getContainingDeclaration()
        val classDescriptor: ClassLike? = j1 as? ClassLike
        if (classDescriptor == null) {
            return null
        }
        if (classDescriptor.name.isSpecial) {
            return null
        }
        val b2 = b1.getOriginal()
        val functionDescriptor: SimpleFunctionLike? = b2 as? SimpleFunctionLike
            ?: return null
        // Flags 3 asks for both the name and the return type.
        return SignatureUtils.buildSignature(classDescriptor, jvmSignature(functionDescriptor!!, 3))
    }

    // Bit 1 of flags appends the return type, bit 2 prepends the name.
    public fun jvmSignature(s1: FunctionDescriptorLike, flags: Int): String {
        val includeReturnType = flags and 1 != 0
        val includeName = flags and 2 != 0
        val builder = StringBuilder()
        if (includeName) {
            val s3: String
            if (s1 is ConstructorDescriptorLike) {
                // Constructors are named "<init>" rather than by their descriptor name.
                s3 = "<init>"
            } else {
                s3 = s1.name.asString()
            }
            builder.append(s3)
        }
        builder.append("(")
        val receiver = s1.getReceiverParameter()
        val d = DescriptorRenderer.DEFAULT
        // A receiver is written as the first parameter type.
        if (receiver != null) {
            val type = receiver.getType()
            val appendType = TypeMapper.INSTANCE
            val descriptor = TypeUtils.mapType(type, appendType, d)
            builder.append(descriptor as JvmTypeLike)
        }
        val iterator = s1.getValueParameters().iterator()
        while (iterator.hasNext()) {
            val type = iterator.next().getType()
            val appendType = TypeMapper.INSTANCE
            val descriptor = TypeUtils.mapType(type, appendType, d)
            builder.append(descriptor as JvmTypeLike)
        }
        builder.append(")")
        if (includeReturnType) {
            if (s1 !is ConstructorDescriptorLike) {
                val returnType = s1.getReturnType()
                // A non-nullable Unit return maps to "V". A nullable Unit return, or any getter's
                // return, is mapped as a real type.
                if (ReturnTypes.isConstructedFrom(returnType!!, VoidTypes.UNIT)) {
                    val returnType2 = s1.getReturnType()
                    if (!TypeChecks.isNullable(returnType2!!) && s1 !is PropertyGetterLike) {
                        builder.append("V")
                    } else {
                        val returnType1 = s1.getReturnType()
                        val appendType = TypeMapper.INSTANCE
                        val descriptor = TypeUtils.mapType(returnType1!!, appendType, d)
                        builder.append(descriptor as JvmTypeLike)
                    }
                } else {
                    val returnType1 = s1.getReturnType()
                    val appendType = TypeMapper.INSTANCE
                    val descriptor = TypeUtils.mapType(returnType1!!, appendType, d)
                    builder.append(descriptor as JvmTypeLike)
                }
            } else {
                // Constructors always end in "V", whatever getReturnType reports.
                builder.append("V")
            }
        }
        return builder.toString()
    }

    public fun hideKeyboardOnMainThread(activity: Activity) {
        // Keyboard work runs on the main thread. From any other thread it is posted to the main
        // looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            hideKeyboard(activity)
        } else {
            Handler(Looper.getMainLooper()).post(HideKeyboardRunnable(activity, 4))
        }
    }

    public fun hideKeyboard(activity: Activity) {
        val manager = activity.getSystemService("input_method") as InputMethodManager
        // With nothing focused, a fresh View stands in to supply a window token.
        val viewToUse = activity.currentFocus ?: View(activity)
        manager.hideSoftInputFromWindow(viewToUse.windowToken, 0)
        val window = activity.window
        window!!.setSoftInputMode(3)

        val viewToUse2 = activity.currentFocus
        viewToUse2?.clearFocus()
    }

    @Throws(IOException::class)
    public fun readChunk(reader: ChunkReader): Chunk {
        val v1 = (reader.stream as ByteReader).position()
        val i = reader.readFourCC()
        val i1 = reader.readUInt32()
        val chunk: Chunk
        if (Vp8xChunk.ID == i) {
            chunk = Vp8xChunk()
        } else if (AnimChunk.ID == i) {
            chunk = AnimChunk()
        } else if (AnmfChunk.ID == i) {
            chunk = AnmfChunk()
        } else if (AlphChunk.ID == i) {
            chunk = AlphChunk()
        } else if (Vp8Chunk.ID == i) {
            chunk = Vp8Chunk()
        } else if (Vp8lChunk.ID == i) {
            chunk = Vp8lChunk()
        } else if (IccpChunk.ID == i) {
            chunk = IccpChunk()
        } else if (XmpChunk.ID == i) {
            chunk = XmpChunk()
        } else if (ExifChunk.ID == i) {
            chunk = ExifChunk()
        } else {
            // Unrecognised IDs get a plain Chunk. The padding skip still moves the reader past
            // whatever payload it leaves unread.
            chunk = Chunk()
        }
        // The header has already been read here, so the offset recorded below points at the
        // chunk's FourCC, not at its payload.
        chunk.payloadSize = i1
        chunk.offset = v1
        // This is measured after the header is read, so the difference taken after parse counts
        // only the payload bytes that parse consumed.
        val available = (reader.stream as ByteReader).available()
        chunk.parse(reader)
        val i2 = available - (reader.stream as ByteReader).available()
        val payloadSize = chunk.payloadSize
        // Payloads are padded to an even length.
        val i3 = payloadSize + (payloadSize and 1)
        // A parser that reads past the padded payload fails the whole read. One that reads less
        // has the remainder skipped, so the reader always ends on the next chunk header. For
        // example, payloadSize 5 pads to 6; if parse consumed 4 bytes, 2 are skipped.
        if (i2 > i3) {
            throw IOException("Out of chunk area")
        }
        if (i2 < i3) {
            (reader.stream as ByteReader).skip((i3 - i2).toLong())
        }
        return chunk
    }

    public fun openOutputStream2(a: BaseActivity, path: String): OutputStream? {
        val file = File(path)
        var stream: OutputStream?


        if (PermissionUtils.needsSdCardAccess(a, path)) {
            val uri = PermissionUtils.getSdCardDocumentUri(a, path)
            // On the SD card a missing target is created as a document, with its parent directory
            // created first. Creation errors are shown but do not stop the open.
            if (!PermissionUtils.pathExists(a, path)) {
                try {
                    val uri1 = Uri.parse(PermissionUtils.getSdCardTreeUri(a, path))
                    val s1 = FileNameUtils.getParentPath(path)
                    if (!PermissionUtils.pathExists(a, s1)) {
                        PermissionUtils.createSdCardDirectory(a, s1)
                    }
                    val uri2 =
                        DocumentsContract.buildDocumentUriUsingTree(uri1, PermissionUtils.getSdCardDocumentId(a, FileNameUtils.getParentPath(path)))
                    DocumentsContract.createDocument(a.contentResolver, uri2, FileNameUtils.getFilename(path), FileNameUtils.getMimeType(path))
                } catch (e: IllegalStateException) {
                    ActivityUtils.showError(a, e)
                }
            }
            stream = a.applicationContext.contentResolver.openOutputStream(uri)
        } else if (PermissionUtils.needsDocumentAccess(a, path)) {
            stream = null

            // Any failure on the document path is swallowed, and a null stream falls back to a
            // plain file stream.
            try {
                val uri = PermissionUtils.getDocumentUri(a, path)
                if (!PermissionUtils.pathExists(a, path)) {
                    PermissionUtils.createDocumentFile(a, path)
                }
                stream = a.applicationContext.contentResolver.openOutputStream(uri)
            } catch (exception: Exception) {
            }

            if (stream == null) {
                stream = createOutputStream(a, file)
            }
        } else {
            stream = createOutputStream(a, file)
        }

        return stream
    }

    public fun logInfo(s1: String) {
        if (Log.isLoggable("InstallReferrerClient", 2)) {
            Log.v("InstallReferrerClient", s1)
        }
    }

    public fun logWarning(s1: String) {
        if (Log.isLoggable("InstallReferrerClient", 5)) {
            Log.w("InstallReferrerClient", s1)
        }
    }

    public fun logDebug(ref: Any?, s1: String, s3: String) {
        val s = "TRuntime.$s1"
        if (Log.isLoggable(s, 3)) {
            // Formatting is skipped unless the tag is loggable at this level.
            val string = String.format(s3, ref)
            Log.d(s, string)
        }
    }

    public lateinit var unityPlayer: Class<*>

    // The folder a media path is in.
    public fun getFolderName(path: String): String = FileNameUtils.getParentPath(path)
}
