/*
 * Room data access for download tasks and their files, which sit in separate tables linked by task
 * name. The @Transaction methods wrap the generated insert, delete and query calls so that a task
 * and its file rows are written, removed or loaded as one unit. Loaded tasks get their files list
 * filled from the downloadFile table, because that list is not a column.
 */
package com.zenlelix.rocket.downloader.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.zenlelix.rocket.downloader.db.entity.DownloadFileEntity
import com.zenlelix.rocket.downloader.db.entity.DownloadTaskEntity

@Dao
internal interface TaskDao {
    @Transaction
    fun saveTaskWithFiles(taskEntity: DownloadTaskEntity) {
        insertTask(taskEntity)
        // REPLACE overwrites rows with the same taskName and fileName key. Rows for files that are
        // no longer in the list stay in place.
        insertFiles(taskEntity.files)
    }

    @Transaction
    fun deleteTasksWithFiles(vararg tasks: DownloadTaskEntity) {
        tasks.forEach {
            // File rows are deleted for each task before the task rows themselves. A task with an
            // empty files list deletes no file rows.
            deleteFiles(*it.files.toTypedArray())
        }
        deleteTasks(*tasks)
    }

    @Transaction
    fun getAllTasksWithFiles(): List<DownloadTaskEntity> {
        return getAllTasks().apply {
            forEach {
                // Each task costs one extra query, keyed by its name, which appends its file rows
                // to the list that starts out empty.
                it.files.addAll(getFilesByTaskName(it.name))
            }
        }
    }

    @Transaction
    fun getTaskWithFilesByName(taskName: String): DownloadTaskEntity? {
        return getTaskByName(taskName)?.apply {
            files.addAll(getFilesByTaskName(taskName))
        }
    }

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertTask(task: DownloadTaskEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertFiles(files: List<DownloadFileEntity>)

    @Delete
    fun deleteTasks(vararg task: DownloadTaskEntity)

    @Delete
    fun deleteFiles(vararg files: DownloadFileEntity)

    @Query("SELECT * FROM downloadTask")
    fun getAllTasks(): List<DownloadTaskEntity>

    @Query("SELECT * FROM downloadFile WHERE taskName = :taskName")
    fun getFilesByTaskName(taskName: String): List<DownloadFileEntity>

    @Query("SELECT * FROM downloadTask WHERE name = :taskName")
    fun getTaskByName(taskName: String): DownloadTaskEntity?
}
