/*
 * Gathers unrelated helpers: file moves and copies on device storage, Guava-style argument and
 * index checks, string and Appendable helpers, a coroutine starter, JVM signature building from
 * Kotlin descriptors, keyboard hiding, logging, and a reader for RIFF-style chunks. moveFile
 * renames through createTempFile and then updates MediaStore and scans the new path, reporting
 * through the given callback. On Android R and later, failures hand off to URI-access callbacks
 * instead. copyFile makes the parent folder with ensureDirectory, writes through openOutputStream,
 * then checks size and existence. openOutputStream picks an SD-card document, a document file or a
 * plain FileOutputStream from createOutputStream. The only state held is unityPlayer, set on the
 * first sendUnityMessage call.
 */
package app.gallery.file

import com.google.common.base.Strings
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
import com.alrivan.R
import com.github.penfeizhou.animation.io.Reader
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
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ConstructorDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.PropertyDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.PropertyGetterDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.SimpleFunctionDescriptor
import kotlin.reflect.jvm.internal.impl.load.kotlin.JvmType
import kotlin.reflect.jvm.internal.impl.resolve.DescriptorUtils
import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.Toast

/**
 * A singleton holding no state apart from the lateinit unityPlayer field, so its helpers can be
 * called from any caller without setup.
 */
object FileUtils {

    // Renames through a temporary file so that case-only renames also work.
    public fun moveFile(activity: BaseActivity, callback: ResultCallback<Any, ItemType>, sourcePath: String, targetPath: String) {
        // Every false result that moveFile reports itself passes ItemType.NONE, because this value
        // is never reassigned.
        val itemType = ItemType.NONE
        // A shared mutable Int starting at 0. It is handed only to FolderRenameScanCallback, which
        // can update it across scan callbacks.
        val counter = Ref.IntRef()
        val sourceFile = File(sourcePath)
        val targetFile = File(targetPath)
        var tempFile: File
        try {
            // The temp entry is made in the source's parent directory, so both renames below stay
            // inside that directory.
            tempFile = createTempFile(activity, sourceFile)
        } catch (e: Exception) {
            // Under scoped storage, a FileSystemException means no direct write access. Access to
            // the source URI is requested instead of failing, and callback is not invoked on this path.
            if (AnalyticsConfig.isRPlus() && e is FileSystemException) {
                // A single FileDirItem for the source is turned into URIs to request access for.
                // RenameConsentCallback keeps callback and targetPath so it can finish the rename
                // and report the result later.
                val items = arrayOf<FileDirItem>(FileDirItemFactory.fromFile(activity, File(sourcePath)))
                val uris = PermissionUtils.getFileUris(activity, items.toList())
                activity.requestUriAccess(uris, RenameConsentCallback(activity, uris, callback, targetPath))
            } else {
                // Only an IOException on a directory that PermissionUtils flags as restricted gets
                // the folder-specific toast. Every other failure goes to the generic error
                // display.
                if (e is IOException && File(sourcePath).isDirectory && PermissionUtils.isRestrictedFolder(activity, sourcePath)) {
                    ActivityUtils.showToast(activity, R.string.cannot_rename_folder)
                } else {
                    ActivityUtils.showError(activity, e)
                }
                // false is boxed as java.lang.Boolean to match the ResultCallback<Any, ItemType>
                // signature.
                callback.invoke(java.lang.Boolean.FALSE, itemType)
            }
            return
        }

        // Two renames, source to temp and temp to target, so that a target differing only in
        // letter case still ends up with the new name. Success needs both to succeed; the second
        // is tried only after the first.
        val movedToTemp = sourceFile.renameTo(tempFile)
        // Short-circuit: when the first rename fails, tempFile.renameTo(targetFile) is never
        // attempted.
        val movedToTarget = movedToTemp && tempFile.renameTo(targetFile)
        if (movedToTemp && movedToTarget) {
            // The check runs after both renames, so it looks at the moved item. Directories are
            // rescanned as a path tree, and files are rescanned individually.
            if (targetFile.isDirectory) {
                PermissionUtils.updateMediaStorePath(activity, sourcePath, targetPath)
                scanPath(activity, targetPath, FolderRenameScanCallback(sourcePath, targetPath, activity, counter, callback, 0))
            } else {
                // The preference defaults to true when unset. Only an explicit false stamps the
                // renamed file with the current time.
                val keepLastModified = activity.applicationContext
                    .getSharedPreferences("Gallery_Preference", Context.MODE_PRIVATE)
                    .getBoolean("keep_last_modified", true)
                if (!keepLastModified) {
                    targetFile.setLastModified(System.currentTimeMillis())
                }
                // The MediaStore entry is repointed from sourcePath to targetPath before the scan.
                // FileRenameScanCallback receives both paths and the caller's callback.
                PermissionUtils.updateMediaStorePath(activity, sourcePath, targetPath)
                PermissionUtils.scanFiles(activity, listOf<String?>(targetPath), FileRenameScanCallback(sourcePath, targetPath, activity, callback, 0))
            }
        } else {
            // The temp file holds the source once the first rename succeeded: it goes back. The
            // target is not this move's own and stays as it was.
            if (movedToTemp) tempFile.renameTo(sourceFile) else tempFile.delete()
            // Under scoped storage a failed rename asks for URI access and hands the retry to
            // RenameRetryConsentCallback. Otherwise it reports failure at once.
            if (AnalyticsConfig.isRPlus()) {
                // The same URI request as the exception path, but the retry callback also gets
                // targetFile and sourcePath.
                val items = arrayOf<FileDirItem>(FileDirItemFactory.fromFile(activity, File(sourcePath)))
                val uris = PermissionUtils.getFileUris(activity, items.toList())
                activity.requestUriAccess(uris, RenameRetryConsentCallback(uris, sourcePath, activity, targetPath, callback, targetFile))
            } else {
                // Before R there is no URI-access fallback, so a failed rename ends here with a
                // generic error toast.
                ActivityUtils.showToast(activity, R.string.unknown_error_occurred)
                callback.invoke(java.lang.Boolean.FALSE, itemType)
            }
        }
    }

    /**
     * Runs action at once when storage access is already granted, or on SDK levels below S. On S
     * and later without access, it shows a ConfirmDialog and passes action to both the OK and the
     * cancel handlers.
     */
    public fun showStorageDialog(activity: Activity, isDark: Boolean, action: (() -> Unit)) {
        if (PermissionUtils.hasStorageAccess(activity)) {
            action.invoke()
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // The instance is checked, then checked again inside the lock. Two threads that both
            // see null therefore create at most one instance.
            if (FirebaseAnalyticsHolder.instance == null) {
                synchronized(FirebaseAnalyticsHolder.lock) {
                    if (FirebaseAnalyticsHolder.instance == null) {
                        val app = w5.f_2.c()
                        app.a()
                        FirebaseAnalyticsHolder.instance = FirebaseAnalytics.getInstance(app.a)
                    }
                }
            }
            // Non-null here: either it was set before this call or the synchronized block set it.
            val analytics = FirebaseAnalyticsHolder.instance!!
            analytics.a.f(null, null, "alb_mid_dialog_show", false)
            val title = activity.getString(R.string.allow_media_management_title)
            val message = activity.getString(R.string.allow_media_management_msg)
            // The dialog is built with title and message from string resources. The isDark flag is
            // passed through unchanged.
            ConfirmDialog(activity, title, message, isDark, ConfirmDialogOk(1, activity, action), ConfirmDialogCancel(0, action))
        } else {
            action.invoke()
        }
    }

    /**
     * The tag gets the "TRuntime." prefix, and nothing is logged unless Log.isLoggable allows
     * ERROR for that full tag.
     */
    public fun logError(tag: String, message: String, exception: Exception) {
        val fullTag = "TRuntime.$tag"
        if (Log.isLoggable(fullTag, Log.ERROR)) {
            Log.e(fullTag, message, exception)
        }
    }

    /**
     * Throws a NullPointerException carrying message when reference is null, and does nothing
     * otherwise.
     */
    public fun checkNotNull(reference: Any?, message: String) {
        if (reference == null) {
            throw NullPointerException(message)
        }
    }

    /**
     * Strings.lenientFormat fills the template's %s with value, only after the check has failed,
     * so the success path builds no message.
     */
    public fun checkArgumentFormatted(expression: Boolean, template: String, value: Long) {
        if (!expression) {
            throw IllegalArgumentException(Strings.lenientFormat(template, value))
        }
    }

    /**
     * A position index may equal size, since it points between elements. For size 3, index 3
     * passes here but fails checkElementIndex.
     */
    public fun checkPositionIndex(index: Int, size: Int) {
        if (index < 0 || index > size) {
            throw IndexOutOfBoundsException(outOfBoundsMessage(index, size, "index"))
        }
    }

    /**
     * The message names the first broken bound in this order: start outside 0..size, then end
     * outside 0..size, then end before start. For start 2, end 1, size 5 this gives "end index (1)
     * must not be less than start index (2)".
     */
    public fun checkPositionIndexes(start: Int, end: Int, size: Int) {
        if (start < 0 || end < start || end > size) {
            throw IndexOutOfBoundsException(
                    if (start >= 0 && start <= size)
                        if (end >= 0 && end <= size)
                            Strings.lenientFormat(
                                "end index (%s) must not be less than start index (%s)",
                                end,
                                start,
                            )
                        else
                            outOfBoundsMessage(end, size, "end index")
                    else
                        outOfBoundsMessage(start, size, "start index"),
            )
        }
    }

    /**
     * Throws an IllegalArgumentException with no message.
     */
    public fun checkArgument(expression: Boolean) {
        if (!expression) {
            throw IllegalArgumentException()
        }
    }

    /**
     * An element index must satisfy 0 <= index < size. A negative size is only detected when index
     * is non-negative and out of range, and then raises IllegalArgumentException instead of
     * IndexOutOfBoundsException.
     */
    public fun checkElementIndex(index: Int, size: Int) {
        if (index < 0 || index >= size) {
            val message: String
            if (index >= 0) {
                if (size < 0) {
                    val sizeMessage = Texts.concat(size, "negative size: ")
                    throw IllegalArgumentException(sizeMessage)
                }
                message = Strings.lenientFormat(
                    "%s (%s) must be less than size (%s)",
                    "index",
                    index,
                    size
                )
            } else {
                message = Strings.lenientFormat("%s (%s) must not be negative", "index", index)
            }
            throw IndexOutOfBoundsException(message)
        }
    }

    /**
     * A negative index is reported before size is looked at. A negative size throws instead of
     * returning a message. Otherwise the message says index exceeds size, for example "start index
     * (7) must not be greater than size (5)".
     */
    public fun outOfBoundsMessage(index: Int, size: Int, desc: String): String {
        if (index < 0) {
            return Strings.lenientFormat("%s (%s) must not be negative", desc, index)
        }
        if (size < 0) {
            throw IllegalArgumentException(Texts.concat(size, "negative size: "))
        }
        return Strings.lenientFormat(
            "%s (%s) must not be greater than size (%s)",
            desc,
            index,
            size
        )
    }

    /**
     * Throws an IllegalStateException with message when expression is false.
     */
    public fun checkState(expression: Boolean, message: String) {
        if (!expression) {
            throw IllegalStateException(message)
        }
    }

    // Alternates the characters of both strings; first may be one character longer.
    public fun interleave(first: String, second: String): String {
        // first must be as long as second or one character longer. For example, "ace" and "bd" give
        // "abcde".
        val extra = first.length - second.length
        // For example, "ab" with "cde" gives extra = -1 and throws, and "abcd" with "b" gives 3
        // and throws.
        if (extra < 0 || extra > 1) {
            throw IllegalArgumentException("Invalid input received")
        }
        val length = first.length
        // The capacity is the exact output length, so the builder never grows.
        val capacity = length + second.length
        val builder = StringBuilder(capacity)
        for (index in 0 until first.length) {
            builder.append(first[index])
            // This guard handles the extra last character of first.
            if (second.length > index) {
                builder.append(second[index])
            }
        }
        return builder.toString()
    }

    @Throws(IOException::class)
    public fun appendElement(appendable: Appendable, element: Any?, transform: ((Any?) -> Any?)?) {
        if (transform != null) {
            appendable.append(transform.invoke(element) as CharSequence)
        } else if (element == null || element is CharSequence) {
            appendable.append(element as CharSequence?)
        } else if (element is Char) {
            appendable.append(element)
        } else {
            appendable.append(element.toString())
        }
    }

    /**
     * Missing parent folders are made first, and the mkdirs result is not checked. Any failure to
     * open the stream is shown to the user and turned into a null return.
     */
    public fun createOutputStream(activity: BaseActivity, file: File): FileOutputStream? {
        val parentFile = file.parentFile
        if (parentFile != null && !parentFile.exists()) {
            val parentFile2 = file.parentFile
            parentFile2?.mkdirs()
        }

        var stream: FileOutputStream?
        try {
            val fileOutputStream = FileOutputStream(file)
            stream = fileOutputStream
        } catch (e: Exception) {
            ActivityUtils.showError(activity, e)
            stream = null
        }
        return stream
    }

    /**
     * Scans one path on the application context through PermissionUtils.scanPaths. It differs from
     * scanFile only in calling scanPaths instead of scanFiles.
     */
    public fun scanPath(activity: Activity, path: String, callback: () -> Unit) {
        val applicationContext = activity.applicationContext
        PermissionUtils.scanPaths(applicationContext, listOf<String?>(path), callback)
    }

    public fun scanFile(activity: Activity, path: String, callback: () -> Unit) {
        val applicationContext = activity.applicationContext
        PermissionUtils.scanFiles(applicationContext, listOf<String?>(path), callback)
    }

    /**
     * Copies MediaStore "datetaken" and "date_modified" from the external Files row whose _data is
     * sourcePath onto every row whose _data is targetPath. When no source row exists, or the query
     * returns null, nothing is written. The cursor is closed by use.
     */
    public fun copyMediaTimestamps(activity: BaseActivity, sourcePath: String, targetPath: String) {
        val projection =
            arrayOf("datetaken", "date_modified")
        val uri = MediaStore.Files.getContentUri("external")
        val sourceArgs = arrayOf<String?>(sourcePath)
        val cursor = activity.applicationContext.contentResolver.query(
            uri, projection, "_data = ?", sourceArgs, null
        )
        if (cursor != null) {
            val closeable: Closeable = cursor
            closeable.use {
                if (cursor.moveToFirst()) {
                    val dateTaken = cursor.getLong(cursor.getColumnIndexOrThrow("datetaken"))
                    val dateModified = cursor.getInt(cursor.getColumnIndexOrThrow("date_modified"))
                    val values = ContentValues()
                    values.put("datetaken", dateTaken)
                    values.put("date_modified", dateModified)
                    val targetArgs = arrayOf<String?>(targetPath)
                    activity.applicationContext.contentResolver.update(
                        uri, values, "_data = ?", targetArgs
                    )
                }
            }
        }
    }

    /**
     * Looks up UnityPlayer by reflection and calls UnitySendMessage with a fixed first argument.
     * Any failure, including the class being absent, is logged and swallowed.
     */
    public fun sendUnityMessage(methodName: String, message: String) {
        try {
            if (!::unityPlayer.isInitialized) {
                // The Class is cached in unityPlayer, so the lookup happens at most once per
                // successful load.
                unityPlayer = Class.forName("com.unity3d.player.UnityPlayer")
            }
            val method = unityPlayer.getMethod("UnitySendMessage", String::class.java, String::class.java, String::class.java)
            method.invoke(unityPlayer, "UnityFacebookSDKPlugin", methodName, message)
        } catch (e: Exception) {
            Log.e("a.a", "Failed to send message to Unity", e)
        }
    }

    /**
     * Returns false without copying when the parent folder cannot be made. Otherwise it streams
     * the source into the target in 8 KB blocks. Exceptions are not caught here and propagate
     * after both streams are closed. A null stream from openOutputStream or getInputStream fails
     * at the !! below.
     */
    public fun copyFile(activity: BaseActivity, source: FileDirItem, target: FileDirItem): Boolean {
        val sourcePath = source.path
        val targetPath = target.path
        val parentPath = FileNameUtils.getParentPath(targetPath)

        if (!ensureDirectory(activity, parentPath)) {
            val template = activity.getString(R.string.could_not_create_folder)
            ActivityUtils.showMessage(activity, Toast.LENGTH_LONG, String.format(template, parentPath))
            return false
        } else {
            var copied = true
            var fileOutputStream: OutputStream? = null
            var stream: InputStream? = null
            try {
                fileOutputStream = openOutputStream(activity, targetPath)
                stream = PermissionUtils.getInputStream(activity, sourcePath)
                // Example: a 10000-byte source is read as 8192, then 1808, then -1, which gives
                // total 10000.
                val buffer = ByteArray(8192)
                // read returns -1 at end of stream, which ends the loop. The byte total is
                // checked against source.size below.
                var count = stream!!.read(buffer)
                var total: Long = 0
                while (count >= 0) {
                    fileOutputStream!!.write(buffer, 0, count)
                    total += count.toLong()
                    count = stream.read(buffer)
                }
                fileOutputStream?.flush()
                // The copy only counts if every byte arrived and the target exists.
                copied = source.size == total && PermissionUtils.pathExists(activity, targetPath)
                // Timestamps are copied only after a verified copy and when the preference,
                // defaulting to true, is on. MediaStore dates are copied first, then the file's
                // own modification time.
                val keepLastModified = activity.applicationContext.getSharedPreferences(
                    "Gallery_Preference", Context.MODE_PRIVATE
                ).getBoolean("keep_last_modified", true)
                if (copied && keepLastModified) {
                    copyMediaTimestamps(activity, sourcePath, targetPath)
                    val lastModified = File(sourcePath).lastModified()
                    // File.lastModified() returns 0 when the time is unknown or the file is gone,
                    // so 0 is not written to the target.
                    if (lastModified != 0L) {
                        File(targetPath).setLastModified(lastModified)
                    }
                }
            } finally {
                // The input stream is closed first. Both closes run even when the copy threw.
                stream?.close()
                fileOutputStream?.close()
            }
            return copied
        }
    }

    /**
     * True only for a non-null URI with scheme "content" and authority "media".
     */
    public fun isMediaUri(uri: Uri?): Boolean {
        var isMedia = false
        if (uri != null) {
            isMedia = "content" == uri.scheme && "media" == uri.authority
        }
        return isMedia
    }

    /**
     * Checked in order: an existing path returns true at once, an SD-card path goes through the
     * SAF SD-card route, a document-access path through the document route, and any other path
     * through File.mkdirs(). The result is whichever of these was used.
     */
    public fun ensureDirectory(activity: BaseActivity, directory: String): Boolean {
        if (PermissionUtils.pathExists(activity, directory)) {
            return true
        }
        if (PermissionUtils.needsSdCardAccess(activity, directory)) {
            return PermissionUtils.createSdCardDirectory(activity, directory)
        }
        return if (PermissionUtils.needsDocumentAccess(activity, directory)) {
            PermissionUtils.createDocumentDirectory(activity, directory)
        } else File(directory).mkdirs()
    }

    /**
     * Always creates the temp entry next to file, named with prefix "temp" and the current millis
     * as suffix. Failures surface as exceptions, which moveFile relies on.
     */
    public fun createTempFile(activity: Activity, file: File): File {
        val tempFile: File
        if (file.isDirectory) {
            val parentFile = file.parentFile
            // For a directory, createTempFile reserves a unique name as a file. That file is then
            // deleted and the same name recreated as a directory.
            tempFile = File.createTempFile(
                "temp",
                System.currentTimeMillis().toString(),
                parentFile
            )
            tempFile.delete()
            if (!tempFile.mkdir()) {
                throw IOException("Unable to create temporary directory $tempFile.")
            }
        } else if (AnalyticsConfig.isRPlus()) {
            val parentPath = file.parentFile.toPath()
            val suffix = System.currentTimeMillis().toString()
            val attributes = arrayOf<FileAttribute<*>>()
            val tempPath = if (parentPath != null)
                // On R and later the NIO call is used, and its access failures are
                // FileSystemException subclasses, which is the case moveFile catches. The empty
                // attribute array means no file attributes are set.
                Files.createTempFile(
                    parentPath,
                    "temp",
                    suffix,
                    *Arrays.copyOf(attributes, 0)
                )
            else
                Files.createTempFile(
                    "temp",
                    suffix,
                    *Arrays.copyOf(attributes, 0)
                )
            tempFile=tempPath.toFile()
        } else {
            val parentFile = file.parentFile
            tempFile = File.createTempFile(
                "temp",
                System.currentTimeMillis().toString(),
                parentFile
            )
        }
        return tempFile
    }

    /**
     * Casts block to a suspend function with a receiver and creates the coroutine with receiver as
     * its receiver value and completion as its continuation. intercepted() applies the dispatcher
     * from completion's context, and resuming with Unit starts the body.
     */
    public fun startCoroutine(block: (Any?, Continuation<Any?>) -> Any?, receiver: Continuation<Any?>, completion: Continuation<Any?>) {
        try {
            val intercepted = (
                (block as suspend Any?.() -> Any?).createCoroutineUnintercepted(receiver, completion)
            ).intercepted()

            intercepted.resumeWith(
                Result.success(Unit)
            )
        } catch (error: Throwable) {
            // A failure while starting is delivered to completion and also rethrown to the caller.
            completion.resumeWith(Result.failure(error))
            throw error
        }
    }

    /**
     * True when the property descriptor has no getter descriptor.
     */
    public fun hasNoGetter(property: PropertyDescriptor): Boolean {
        return property.getGetter() == null
    }

    /**
     * Returns null for local declarations, declarations not directly inside a class, classes with
     * special names, and originals that are not simple functions. Otherwise it passes flags 3 to
     * jvmSignature, so the signature includes both name and return type, and combines the result
     * with the class.
     */
    public fun getJvmDeclarationSignature(descriptor: DeclarationDescriptor): String? {
        if (DescriptorUtils.isLocal(descriptor)) {
            return null
        }
        val container = descriptor.getContainingDeclaration()
        val classDescriptor: ClassDescriptor? = container as? ClassDescriptor
        if (classDescriptor == null) {
            return null
        }
        if (classDescriptor.name.isSpecial) {
            return null
        }
        val original = descriptor.getOriginal()
        val functionDescriptor: SimpleFunctionDescriptor? = original as? SimpleFunctionDescriptor
            ?: return null
        return SignatureUtils.buildSignature(classDescriptor, jvmSignature(functionDescriptor!!, 3))
    }

    // Bit 1 of flags appends the return type, bit 2 prepends the name.
    public fun jvmSignature(function: FunctionDescriptor, flags: Int): String {
        val includeReturnType = flags and 1 != 0
        val includeName = flags and 2 != 0
        val builder = StringBuilder()
        if (includeName) {
            val name: String
            if (function is ConstructorDescriptor) {
                name = "<init>"
            } else {
                name = function.name.asString()
            }
            builder.append(name)
        }
        builder.append("(")
        val receiver = function.getExtensionReceiverParameter()
        val renderer = DescriptorRenderer.DEFAULT
        if (receiver != null) {
            val type = receiver.getType()
            val typeMapper = TypeMapper.INSTANCE
            val descriptor = TypeUtils.mapType(type, typeMapper, renderer)
            // StringBuilder.append(Object) appends the mapped type's toString().
            builder.append(descriptor as JvmType)
        }
        val iterator = function.getValueParameters().iterator()
        while (iterator.hasNext()) {
            val type = iterator.next().getType()
            val typeMapper = TypeMapper.INSTANCE
            val descriptor = TypeUtils.mapType(type, typeMapper, renderer)
            builder.append(descriptor as JvmType)
        }
        builder.append(")")
        // Constructors always end in V. A non-nullable Unit return also ends in V unless the
        // function is a property getter, and getters or nullable Unit returns use the mapped type.
        // Every other return type is mapped.
        if (includeReturnType) {
            if (function !is ConstructorDescriptor) {
                val returnType = function.getReturnType()
                if (ReturnTypes.isConstructedFrom(returnType!!, VoidTypes.UNIT)) {
                    val returnType2 = function.getReturnType()
                    if (!TypeChecks.isNullable(returnType2!!) && function !is PropertyGetterDescriptor) {
                        builder.append("V")
                    } else {
                        val returnType1 = function.getReturnType()
                        val typeMapper = TypeMapper.INSTANCE
                        val descriptor = TypeUtils.mapType(returnType1!!, typeMapper, renderer)
                        builder.append(descriptor as JvmType)
                    }
                } else {
                    val returnType1 = function.getReturnType()
                    val typeMapper = TypeMapper.INSTANCE
                    val descriptor = TypeUtils.mapType(returnType1!!, typeMapper, renderer)
                    builder.append(descriptor as JvmType)
                }
            } else {
                builder.append("V")
            }
        }
        return builder.toString()
    }

    /**
     * InputMethodManager and window changes are made on the main thread: off it, the work is
     * posted to the main Looper as a HideKeyboardRunnable, and on it, it runs directly.
     */
    public fun hideKeyboardOnMainThread(activity: Activity) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            hideKeyboard(activity)
        } else {
            Handler(Looper.getMainLooper()).post(HideKeyboardRunnable(activity, 4))
        }
    }

    /**
     * With no focused view, a new detached View is used, so there is always a view to take a
     * window token from. The window is then set to keep the keyboard hidden, and any focus is
     * cleared last.
     */
    public fun hideKeyboard(activity: Activity) {
        val manager = activity.getSystemService("input_method") as InputMethodManager
        val viewToUse = activity.currentFocus ?: View(activity)
        manager.hideSoftInputFromWindow(viewToUse.windowToken, 0)
        val window = activity.window
        window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)

        val viewToUse2 = activity.currentFocus
        viewToUse2?.clearFocus()
    }

    /**
     * Reads the FourCC and the 32-bit size, then picks a chunk class by ID, falling back to a
     * plain Chunk for unknown IDs. offset records the stream position before the header. Bytes
     * used by parse are measured as the drop in available().
     */
    @Throws(IOException::class)
    public fun readChunk(reader: ChunkReader): Chunk {
        val offset = (reader.stream as Reader).position()
        val fourCC = reader.readFourCC()
        val declaredSize = reader.readUInt32()
        val chunk: Chunk
        if (Vp8xChunk.ID == fourCC) {
            chunk = Vp8xChunk()
        } else if (AnimChunk.ID == fourCC) {
            chunk = AnimChunk()
        } else if (AnmfChunk.ID == fourCC) {
            chunk = AnmfChunk()
        } else if (AlphChunk.ID == fourCC) {
            chunk = AlphChunk()
        } else if (Vp8Chunk.ID == fourCC) {
            chunk = Vp8Chunk()
        } else if (Vp8lChunk.ID == fourCC) {
            chunk = Vp8lChunk()
        } else if (IccpChunk.ID == fourCC) {
            chunk = IccpChunk()
        } else if (XmpChunk.ID == fourCC) {
            chunk = XmpChunk()
        } else if (ExifChunk.ID == fourCC) {
            chunk = ExifChunk()
        } else {
            chunk = Chunk()
        }
        chunk.payloadSize = declaredSize
        chunk.offset = offset
        val available = (reader.stream as Reader).available()
        chunk.parse(reader)
        val consumed = available - (reader.stream as Reader).available()
        val payloadSize = chunk.payloadSize
        // Payloads are padded to an even length.
        val paddedSize = payloadSize + (payloadSize and 1)
        if (consumed > paddedSize) {
            throw IOException("Out of chunk area")
        }
        if (consumed < paddedSize) {
            (reader.stream as Reader).skip((paddedSize - consumed).toLong())
        }
        return chunk
    }

    /**
     * Picks one of three write routes by path.
     */
    public fun openOutputStream(activity: BaseActivity, path: String): OutputStream? {
        val file = File(path)
        var stream: OutputStream?


        if (PermissionUtils.needsSdCardAccess(activity, path)) {
            // The target document URI is computed before the document exists. When the file is
            // missing, the parent folder is made if needed and the document is created under the
            // tree URI, with name and MIME type taken from the path. An IllegalStateException
            // there is shown, and the open below is still attempted.
            val uri = PermissionUtils.getSdCardDocumentUri(activity, path)
            if (!PermissionUtils.pathExists(activity, path)) {
                try {
                    val treeUri = Uri.parse(PermissionUtils.getSdCardTreeUri(activity, path))
                    val parentPath = FileNameUtils.getParentPath(path)
                    if (!PermissionUtils.pathExists(activity, parentPath)) {
                        PermissionUtils.createSdCardDirectory(activity, parentPath)
                    }
                    val parentUri =
                        DocumentsContract.buildDocumentUriUsingTree(treeUri, PermissionUtils.getSdCardDocumentId(activity, FileNameUtils.getParentPath(path)))
                    DocumentsContract.createDocument(activity.contentResolver, parentUri, FileNameUtils.getFilename(path), FileNameUtils.getMimeType(path))
                } catch (e: IllegalStateException) {
                    ActivityUtils.showError(activity, e)
                }
            }
            stream = activity.applicationContext.contentResolver.openOutputStream(uri)
        } else if (PermissionUtils.needsDocumentAccess(activity, path)) {
            stream = null

            // Any exception on the document route is swallowed, leaving stream null. The null then
            // triggers a plain FileOutputStream attempt below.
            try {
                val uri = PermissionUtils.getDocumentUri(activity, path)
                if (!PermissionUtils.pathExists(activity, path)) {
                    PermissionUtils.createDocumentFile(activity, path)
                }
                stream = activity.applicationContext.contentResolver.openOutputStream(uri)
            } catch (exception: Exception) {
            }

            if (stream == null) {
                stream = createOutputStream(activity, file)
            }
        } else {
            stream = createOutputStream(activity, file)
        }

        return stream
    }

    /**
     * Logs at VERBOSE under the fixed tag "InstallReferrerClient", only when that level is
     * loggable for the tag.
     */
    public fun logInfo(message: String) {
        if (Log.isLoggable("InstallReferrerClient", Log.VERBOSE)) {
            Log.v("InstallReferrerClient", message)
        }
    }

    /**
     * The same as logInfo but at WARN level.
     */
    public fun logWarning(message: String) {
        if (Log.isLoggable("InstallReferrerClient", Log.WARN)) {
            Log.w("InstallReferrerClient", message)
        }
    }

    /**
     * String.format runs only when DEBUG is loggable for the prefixed tag, so a suppressed call
     * skips formatting.
     */
    public fun logDebug(arg: Any?, tag: String, format: String) {
        val fullTag = "TRuntime.$tag"
        if (Log.isLoggable(fullTag, Log.DEBUG)) {
            val message = String.format(format, arg)
            Log.d(fullTag, message)
        }
    }

    /**
     * Unset until sendUnityMessage first loads the class, which checks isInitialized before any
     * read.
     */
    public lateinit var unityPlayer: Class<*>

    // The folder a media path is in.
    public fun getFolderName(path: String): String = FileNameUtils.getParentPath(path)
}
