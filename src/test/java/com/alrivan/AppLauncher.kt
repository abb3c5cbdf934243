package com.alrivan

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import mediastore.MediaStoreSetup
import mediastore.MediaStoreStandIn
import mediastore.grantDeclaredPermissions
import org.junit.After
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.io.FileOutputStream
import kotlin.system.exitProcess

/**
 * The host's part of starting the app: Robolectric plays Android. It starts the manifest's
 * Application, then the manifest's launcher activity, on the media files of the folder given as
 * -Dmedia=DIR, prints what the screen shows and saves a screenshot to target/screen.png.
 * Not a test: run it with the README's start command.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppLauncher {
    private var store: MediaStoreStandIn? = null

    @After
    fun closeMediaStore() {
        store?.shutdown()
    }

    @Test
    fun launch() {
        val app = RuntimeEnvironment.getApplication()
        println("Application: ${app.javaClass.name}")
        val media = System.getProperty("media")
        if (media != null) println("Media folder: $media")
        // the device's MediaStore: the stand-in, filled from the folder before the screen starts
        store = MediaStoreSetup.install(media?.let { File(it) })
        // the user has granted the app the permissions its manifest asks for
        grantDeclaredPermissions()
        val main = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        // This is the first activity answering MAIN/LAUNCHER for this package. Null means the
        // manifest declares none, and the run then ends without failing.
        val info = app.packageManager.queryIntentActivities(main, 0).firstOrNull()
        if (info == null) {
            println("No launcher activity in the manifest yet.")
            return
        }
        // The class name is only known at run time from the manifest, so the cast cannot be
        // checked.
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(info.activityInfo.name) as Class<out Activity>
        val activity = Robolectric.buildActivity(cls, main).setup().get()
        // background loaders post their results to the main thread: let them land
        repeat(30) {
            ShadowLooper.idleMainLooper()
            // Thirty passes of 100 ms give other threads about three seconds of real time to post
            // their results.
            Thread.sleep(100)
        }
        // A last idle runs whatever the final sleep let through.
        ShadowLooper.idleMainLooper()
        println("Screen: ${cls.name}")
        val root = activity.window.decorView
        printTree(root, 0)
        screenshot(root, File("target/screen.png"))
    }

    private fun printTree(view: View, depth: Int) {
        // A view that is not visible is skipped together with its whole subtree.
        if (view.visibility != View.VISIBLE) return
        // An id from no known resource makes getResourceEntryName throw, so such an id is simply
        // left out.
        val id = if (view.id != View.NO_ID) runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() else null
        val text = (view as? TextView)?.text?.toString()?.takeIf { it.isNotEmpty() }
        // Only views with an id or text are printed, but their children are still visited one
        // level deeper.
        if (id != null || text != null) {
            println("  ".repeat(depth) + view.javaClass.simpleName + (id?.let { " #$it" } ?: "") + (text?.let { " \"$it\"" } ?: ""))
        }
        if (view is ViewGroup) for (i in 0 until view.childCount) printTree(view.getChildAt(i), depth + 1)
    }

    private fun screenshot(view: View, file: File) {
        // A view that was never laid out has width or height 0, which createBitmap rejects. A
        // minimum of 1 keeps the screenshot step going.
        val w = view.width.coerceAtLeast(1)
        val h = view.height.coerceAtLeast(1)
        val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: ${file.absolutePath}")
    }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            // This is set before the run starts, because Robolectric reads it when it loads the
            // Android classes.
            System.setProperty("robolectric.usePreinstrumentedJars", "false")
            val result = JUnitCore().run(AppLauncher::class.java)
            result.failures.forEach { println(it.trace) }
            // Any failure exits with 1, so a start script can tell a broken launch from a good
            // one.
            exitProcess(if (result.wasSuccessful()) 0 else 1)
        }
    }
}
