package mediastore

import android.provider.MediaStore
import org.robolectric.Robolectric
import java.io.File

/** Registers the MediaStore stand-in with Robolectric for the "media" authority and fills it from [folder]. */
object MediaStoreSetup {
    fun install(folder: File?): MediaStoreStandIn {
        val provider = Robolectric.setupContentProvider(MediaStoreStandIn::class.java, MediaStore.AUTHORITY)
        folder?.let { provider.scan(it) }
        return provider
    }
}
