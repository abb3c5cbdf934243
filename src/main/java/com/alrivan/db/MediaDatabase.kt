/*
 * Defines the Room database of album and media rows, exposing one DAO for each, and keeps a single
 * lazily built instance in the companion, guarded by instanceLock.
 */
package com.alrivan.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import dbsupport.LockHolder
import app.media.dao.AlbumModel
import app.media.dao.MediaDao
import app.media.dao.MediaModel
import app.media.dao.AlbumDao

@Database(entities = [AlbumModel::class, MediaModel::class], version = 1, exportSchema = false)
abstract class MediaDatabase : RoomDatabase() {
    abstract fun getAlbumDao(): AlbumDao

    abstract fun getMediaDao(): MediaDao

    companion object {
        @JvmField
        var instance: MediaDatabase? = null
        @JvmField
        val instanceLock = LockHolder()

        /** The one place that builds the database: the file "media.db", made once per process. */
        @JvmStatic
        fun getInstance(context: Context): MediaDatabase = instance ?: synchronized(instanceLock) {
            // Checked a second time inside the lock, so when two threads both see null before it,
            // only the first builds the database. The application context is used so that no
            // activity is held.
            instance ?: Room.databaseBuilder(context.applicationContext, MediaDatabase::class.java, "media.db").build().also { instance = it }
        }
    }
}
