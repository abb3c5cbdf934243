package mediastore

import android.content.pm.PackageManager
import android.os.Looper
import android.provider.MediaStore
import androidx.room.Room
import com.alrivan.db.MediaDatabase
import org.junit.Assert.assertTrue
import org.junit.rules.TemporaryFolder
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import java.io.File

/**
 * Registers the MediaStore stand-in with Robolectric for the "media" authority and fills it from
 * [folder], which becomes the device's shared storage (its root and public folders such as
 * Download), so that what the app writes there is where the gallery looks.
 */
object MediaStoreSetup {
    fun install(folder: File?): MediaStoreStandIn {
        val provider = Robolectric.setupContentProvider(MediaStoreStandIn::class.java, MediaStore.AUTHORITY)
        folder?.let {
            // Storage root and public folders are both the test folder, so files written to
            // Download land where the scan looks.
            ShadowEnvironment.setExternalStorageDirectory(it.toPath())
            ShadowEnvironment.setExternalStoragePublicDirectory(it.toPath())
            provider.scan(it)
        }
        return provider
    }
}

/** Grants the permissions the manifest asks for, as the user has on a device (and no other). */
fun grantDeclaredPermissions() {
    val app = RuntimeEnvironment.getApplication()
    val asked = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions
    // requestedPermissions is null when the manifest asks for none.
    shadowOf(app).grantPermissions(*asked.orEmpty())
}

/** A test's folder with the files [files] makes, an in-memory MediaDatabase, and the MediaStore stand-in filled from it. */
class MediaFolder(private val files: MediaFolder.() -> Unit) : TemporaryFolder() {
    lateinit var store: MediaStoreStandIn

    fun file(path: String, modified: Long, size: Int = 10) = File(root, path).apply {
        parentFile!!.mkdirs()
        writeBytes(ByteArray(size))
        // Set after writing, since the write itself updates the modified time.
        setLastModified(modified)
    }

    override fun before() {
        super.before()
        // In memory, so no rows survive into another test; set before files() and install() run.
        MediaDatabase.instance = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), MediaDatabase::class.java).build()
        files()
        // After files(), so the scan sees them.
        store = MediaStoreSetup.install(root)
    }

    override fun after() {
        // Shut down first; super.after() then deletes the folder.
        store.shutdown()
        MediaDatabase.instance!!.close()
        MediaDatabase.instance = null
        super.after()
    }
}

/** Runs [block] on a thread of its own, as the app runs its database work, and returns what it returned. */
fun <T> offMain(block: () -> T): T {
    var result: Result<T>? = null
    // join() makes the thread's result visible here; a failure in block is rethrown on the caller.
    Thread { result = runCatching(block) }.apply { start(); join() }
    return result!!.getOrThrow()
}

/** Waits (on the real clock, up to [timeoutMs]) for background work to make [condition] true, letting the main thread run; fails if it does not. */
fun waitFor(timeoutMs: Long = 5000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (!condition() && System.currentTimeMillis() < end) {
        Thread.sleep(20)
        shadowOf(Looper.getMainLooper()).idle()
    }
    // Checked once more so a timeout fails the test.
    assertTrue(condition())
}

/** Runs [block], then until none is left: waits for the threads started meanwhile (loaders, background tasks) and runs what they posted. */
fun <T> settle(block: () -> T): T {
    val before = Thread.getAllStackTraces().keys
    val result = block()
    val looper = shadowOf(Looper.getMainLooper())
    do {
        // what the block posted (a dialog's click) may start the threads
        looper.idle()
        // Only live threads named "Thread-" count, which are those made with new Thread(); joined
        // ones are dead and drop out.
        val started = (Thread.getAllStackTraces().keys - before).filter { it.name.startsWith("Thread-") && it.isAlive }
        started.forEach { it.join() }
    } while (started.isNotEmpty() || !looper.isIdle)
    return result
}
