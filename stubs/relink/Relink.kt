// Stands for the native-library relinker's internals: the system loader, and the installer that
// finds a library for the device's ABIs inside the APK (as lib/<abi>/<name>).
package relink

import android.content.Context
import holder.ValuePair
import java.io.Closeable
import java.io.IOException
import java.util.zip.ZipFile

class SystemLoader(val kind: Int)

class ApkInstaller {
    companion object {
        /** The APK paired with the first entry for one of abis, or null when none holds it. */
        @JvmStatic
        fun findLibrary(context: Context, abis: Array<String>, libraryName: String, owner: Any?): ValuePair? {
            val zip = ZipFile(context.applicationInfo.sourceDir)
            for (abi in abis) {
                val entry = zip.getEntry("lib/$abi/$libraryName") ?: continue
                return ValuePair().apply { first = zip; second = entry }
            }
            closeQuietly(zip)
            return null
        }

        /** The ABIs for which the APK holds the library. */
        @JvmStatic
        fun supportedLibraries(context: Context, libraryName: String): Array<String?> =
            ZipFile(context.applicationInfo.sourceDir).use { zip ->
                zip.entries().toList().map { it.name.split('/') }
                    .filter { it.size == 3 && it[0] == "lib" && it[2] == libraryName }
                    .map<List<String>, String?> { it[1] }.toTypedArray()
            }

        @JvmStatic
        fun closeQuietly(closeable: Closeable?) {
            try {
                closeable?.close()
            } catch (ignored: IOException) {
            }
        }
    }
}
