package com.alrivan.db

import androidx.room.Database
import androidx.room.RoomDatabase
import dbsupport.LockHolder
import app.media.dao.AlbumModel
import app.media.dao.GalleryDatabase
import app.media.dao.MediaModel
import media.PhotoFilterBinding

/**
 * Room schema version 1 over the album and media tables. Changing either entity requires a higher
 * version and a migration.
 */
@Database(entities = [AlbumModel::class, MediaModel::class], version = 1)
abstract class MediaDatabase : RoomDatabase() {
    abstract fun getAlbumDao(): PhotoFilterBinding

    abstract fun getMediaDao(): GalleryDatabase

    companion object {
        /**
         * Starts null; instanceLock is the lock object kept beside it.
         */
        @JvmField
        var instance: MediaDatabase? = null
        @JvmField
        val instanceLock = LockHolder()
    }
}
