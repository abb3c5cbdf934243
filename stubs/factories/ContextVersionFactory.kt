// Stand-in for Firebase's component factory that reads a library version from the Context.
package factories

import android.content.Context
import extractors.VersionExtractor
import versions.LibraryVersion

class ContextVersionFactory(val kind: Int, val name: String, val extractor: VersionExtractor) {
    fun create(context: Context) = LibraryVersion(name, extractor.extract(context))
}
