// Stands for the native-library relinker's filter for earlier copies of a library: names that
// start with the library's file name.
package files

import java.io.File
import java.io.FilenameFilter

class LibraryNameFilter(private val fileName: String) : FilenameFilter {
    override fun accept(dir: File, name: String): Boolean = name.startsWith(fileName)
}
