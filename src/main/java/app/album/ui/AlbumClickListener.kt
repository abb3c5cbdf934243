package app.album.ui

import app.media.dao.AlbumModel

/** Told when an album row is tapped outside selection mode. */
interface AlbumClickListener {
    /**
     * Receives the model of the tapped album row.
     */
    fun onAlbumClick(album: AlbumModel)
}
