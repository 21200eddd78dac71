// Stand-in for the download SDK's task store app.download.core.db.DownloadListener (the maker's
// SDK, not served): saves, finds and deletes the engine's task groups in DownloadDbHelper's table.
// initialize turns groups left pending or downloading by an earlier process into paused ones.
package app.download.core.db

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import app.download.DownloadDetailTask
import app.download.DownloadTask
import com.google.gson.Gson
import app.download.TaskGroup
import tap.download.task.DownloadStatus

class DownloadListener private constructor(private val db: SQLiteDatabase) {

    private val gson = Gson()
    private var callback: DownloadTask? = null

    fun initialize() {
        findAllTasks().forEach {
            if (it.status == DownloadStatus.STATUS_PENNDING || it.status == DownloadStatus.STATUS_DOWNLOADING) {
                it.propagateStatus(DownloadStatus.STATUS_PAUSED)
                updateTask(it)
            }
        }
    }

    @Synchronized
    fun updateTask(task: TaskGroup) {
        val id = task.identifier ?: return
        val values = ContentValues().apply {
            put("identifier", id)
            put("grp", task.displayName)
            put("data", gson.toJson(task))
        }
        db.insertWithOnConflict("download_task", null, values, SQLiteDatabase.CONFLICT_REPLACE)
    }

    @Synchronized
    fun deleteTask(task: TaskGroup) {
        val id = task.identifier ?: return
        db.delete("download_task", "identifier = ?", arrayOf(id))
    }

    fun findTask(identifier: String): DownloadDetailTask? = query("identifier = ?", arrayOf(identifier)).firstOrNull()

    fun findAllTasks(): List<DownloadDetailTask> = query(null, null)

    fun findTasksByGroup(group: String): List<DownloadDetailTask> = query("grp = ?", arrayOf(group))

    fun setCallback(callback: DownloadTask?) {
        this.callback = callback
    }

    @Synchronized
    private fun query(where: String?, args: Array<String>?): List<DownloadDetailTask> {
        val result = ArrayList<DownloadDetailTask>()
        db.query("download_task", arrayOf("data"), where, args, null, null, null).use { cursor ->
            while (cursor.moveToNext()) {
                runCatching { gson.fromJson(cursor.getString(0), DownloadDetailTask::class.java) }.getOrNull()?.let { result.add(it) }
            }
        }
        return result
    }

    companion object {
        @Volatile
        private var instance: DownloadListener? = null

        @JvmStatic
        @Synchronized
        fun getInstance(db: SQLiteDatabase): DownloadListener = instance ?: DownloadListener(db).also { instance = it }
    }
}
