package app.ui.callbacks

import com.alrivan.ui.activity.AlbumActivity
import kotlinx.coroutines.CoroutineScope

/** Coroutine body that reloads the album grid. */
class AlbumRefreshTask(private val activity: AlbumActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Runs on whatever dispatcher the coroutine was launched with.
        activity.refreshAlbums()
    }
}
