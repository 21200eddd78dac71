// Stand-in for the download SDK's app.download.core.TaskStatusListener (the maker's SDK, not
// served): how the engine (app.download.DownloadManager) and its runnables report a task's status.
package app.download.core

import app.download.Identifiable
import tap.download.task.DownloadStatus

fun interface TaskStatusListener {
    fun onStatusChanged(info: Identifiable, status: DownloadStatus, error: DownloadError?)
}
