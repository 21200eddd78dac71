/*
 * Declares the Room database over the file, task and block entity tables and exposes its DAO.
 */
package com.zenlelix.rocket.downloader.db

import androidx.room.Database
import androidx.room.RoomDatabase
import com.zenlelix.rocket.downloader.db.dao.TaskDao
import com.zenlelix.rocket.downloader.db.entity.DownloadBlockEntity
import com.zenlelix.rocket.downloader.db.entity.DownloadFileEntity
import com.zenlelix.rocket.downloader.db.entity.DownloadTaskEntity

/**
 * With exportSchema false no schema file is written, and any entity change needs a version bump
 * past 1 plus a migration.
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
    /**
     * Room generates the body of this accessor.
     */
    abstract fun taskDao(): TaskDao
}
