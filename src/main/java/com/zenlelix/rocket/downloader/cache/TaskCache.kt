/*
 * Keeps download tasks in an in-memory map by task name, backed by a Room database that holds each
 * task with its files. Reads check the map first and load from the database on a miss, while
 * putTask and removeTask change both stores. Database calls block the calling thread.
 */
package com.zenlelix.rocket.downloader.cache

import androidx.room.Room
import com.zenlelix.rocket.downloader.DownloadManager
import com.zenlelix.rocket.downloader.db.DownloadDatabase
import com.zenlelix.rocket.downloader.db.dao.TaskDao
import com.zenlelix.rocket.downloader.model.impl.DownloadTaskImpl

internal object TaskCache {

    private val taskMap by lazy { HashMap<String, DownloadTaskImpl>() }
    /**
     * Built on first use, so DownloadManager.config.application must already be set by then.
     */
    private val database: DownloadDatabase by lazy {
        Room.databaseBuilder(
            DownloadManager.config.application, DownloadDatabase::class.java, "BoosterDownloader"
        ).allowMainThreadQueries().build()
    }

    private val dao: TaskDao by lazy { database.taskDao() }

    /**
     * Deleting needs the full stored entity, so the record is loaded first; an unknown name
     * deletes nothing.
     */
    private fun removeTaskRecord(taskName: String) {
        val task = findRecord(taskName)
        if (task != null) {
            dao.deleteTasksWithFiles(task.entity)
        }
    }

    private fun findRecord(taskName: String): DownloadTaskImpl? {
        val entity = dao.getTaskWithFilesByName(taskName)
        return if (entity == null) null else DownloadTaskImpl(entity)
    }

    private fun loadAllRecords(): List<DownloadTaskImpl> {
        return dao.getAllTasksWithFiles().map { DownloadTaskImpl(it) }
    }

    private fun saveRecord(task: DownloadTaskImpl) {
        dao.saveTaskWithFiles(task.entity)
    }

    internal fun removeTask(taskName: String) {
        taskMap.remove(taskName)
        removeTaskRecord(taskName)
    }

    // Cached instances win over freshly loaded records so callers share one object per task.
    fun getAllTasks(): List<DownloadTaskImpl> {
        // Queries the database on each call and caches any task not yet in the map.
        return loadAllRecords().map { task ->
            task.taskName.let { name ->
                taskMap[name] ?: task.also {
                    taskMap[name] = it
                }
            }
        }
    }

    fun getTask(taskName: String): DownloadTaskImpl? {
        // A name with no row returns null and caches nothing, so each later lookup queries again.
        if (!taskMap.contains(taskName)) {
            findRecord(taskName)?.let { taskMap[taskName] = it }
        }
        return taskMap[taskName]
    }

    /**
     * Replaces any cached task with the same name, then saves it to the database.
     */
    fun putTask(task: DownloadTaskImpl) {
        taskMap[task.taskName] = task
        saveRecord(task)
    }
}
