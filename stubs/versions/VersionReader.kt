// Stands for kotlin-reflect's internal reader of a built-ins file's version header: a count of
// numbers, then the numbers, major first.
package versions

import builtinsformat.BuiltInsVersion
import java.io.DataInputStream
import java.io.InputStream

object VersionReader {
    @JvmStatic
    fun read(stream: InputStream): BuiltInsVersion {
        val input = DataInputStream(stream)
        val numbers = IntArray(input.readInt()) { input.readInt() }
        return BuiltInsVersion(numbers.getOrElse(0) { 0 }, numbers.getOrElse(1) { 0 })
    }
}
