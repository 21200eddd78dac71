package com.zenlelix.rocket.downloader.db

import androidx.room.Database
import androidx.room.RoomDatabase
import dao.DownloadDao
import app.download.DownloadBlockEntity
import app.download.DownloadFileEntity
import app.download.DownloadTaskEntity

/**
 * Changing any listed entity needs a higher version and a migration. No schema file is exported.
 */
@Database(
    entities = [
        DownloadFileEntity::class,
        DownloadTaskEntity::class,
        DownloadBlockEntity::class
    ],
    version = 1,
    exportSchema = false
)
internal abstract class DownloadDatabase : RoomDatabase() {
    abstract fun getDownloadDao(): DownloadDao
}
