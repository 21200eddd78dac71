/*
 * Keeps download tasks by name in an in-memory map backed by a Room table, so callers share one
 * DownloadTaskImpl per name. Reads check the map before the database and cache what they load,
 * while saves and removals update both.
 */
package com.zenlelix.rocket.downloader.repo

import androidx.room.Room
import com.zenlelix.rocket.downloader.Downloader
import com.zenlelix.rocket.downloader.db.DownloadDatabase
import com.zenlelix.rocket.downloader.model.impl.DownloadTaskImpl
import dao.DownloadDao

internal object TaskRepository {

    private val taskMap: HashMap<String, DownloadTaskImpl> by lazy { HashMap() }

    /**
     * Built on first use, so Downloader.config must already hold a context by then. Main-thread
     * queries are allowed, so calls may run on the UI thread.
     */
    private val database: DownloadDatabase by lazy {
        Room.databaseBuilder(
            Downloader.config.context,
            DownloadDatabase::class.java, "BoosterDownloader"
        )
            .allowMainThreadQueries()
            .build()
    }

    private val downloadManager: DownloadDao by lazy { database.getDownloadDao() }


    private fun deleteFromDownloader(taskName: String) {
        // Deletes the row as reloaded from the database, not the cached object. A name that is not
        // stored does nothing.
        val task = findTask(taskName)
        if (task != null) {
            downloadManager.delete(task.entity)
        }
    }

    private fun findTask(taskName: String): DownloadTaskImpl? {
        val entity = downloadManager.findByName(taskName)
        return entity?.let { DownloadTaskImpl(it) }
    }

    private fun loadAllTasks(): List<DownloadTaskImpl> {
        return downloadManager.getAll().map { entity -> DownloadTaskImpl(entity) }
    }

    private fun saveToDownloader(task: DownloadTaskImpl) {
        downloadManager.insert(task.entity)
    }

    fun removeTask(taskName: String) {
        taskMap.remove(taskName)
        deleteFromDownloader(taskName)
    }

    fun getAllTasks(): List<DownloadTaskImpl> {
        // Already cached instances win, so callers share one object per task name
        return loadAllTasks().map { task ->
            taskMap.getOrPut(task.taskName) { task }
        }
    }

    fun getTask(taskName: String): DownloadTaskImpl? {
        // A name found in neither place is not cached, so each later call for it queries the
        // database again.
        if (!taskMap.containsKey(taskName)) {
            findTask(taskName)?.let {
                taskMap[taskName] = it
            }
        }
        return taskMap[taskName]
    }

    fun saveTask(task: DownloadTaskImpl) {
        // Replaces any cached instance of this name, so later getTask calls return this object.
        taskMap[task.taskName] = task
        saveToDownloader(task)
    }

}
