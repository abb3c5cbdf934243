/*
 * Maps a media item to a FileDirItem that holds its path and file name.
 */
package app.ui.callbacks

import app.media.dao.FileDirItem
import app.media.dao.MediaModel
import paths.getFilenameFromPath

object StoryItemMapper : (MediaModel) -> FileDirItem {
    override fun invoke(it: MediaModel): FileDirItem =
        FileDirItem(it.path, it.path.getFilenameFromPath())
}
