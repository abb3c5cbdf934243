// Stand-in for Firebase's LibraryVersionComponent.VersionExtractor.
package extractors

import android.content.Context

fun interface VersionExtractor {
    fun extract(context: Context): String
}
