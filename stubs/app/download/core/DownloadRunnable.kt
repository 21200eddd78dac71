// Stand-in for the download SDK's app.download.core.DownloadRunnable (the maker's SDK, not served):
// one run of a task group on the engine's pool. Fetches the group's detail when its files have no
// download URL yet, then downloads each unfinished file (obbs, splits, main) over HTTP, resuming
// from the bytes on disk, and checks its size and md5. Progress is reported as DOWNLOADING about
// twice a second and at each file's last byte; pause and cancel stop the run without a status of
// its own.
package app.download.core

import app.download.DownloadDetailTask
import app.download.core.db.DownloadListener
import app.util.FileUtils
import app.download.BaseDownloadTask
import app.download.exception.ChecksumException
import app.download.exception.ServerCodeException
import app.download.exception.StorageException
import app.download.exception.VerifyException
import tap.download.task.DownloadStatus
import java.io.RandomAccessFile
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.atomic.AtomicBoolean

class DownloadRunnable(
    private val task: DownloadDetailTask,
    private val database: DownloadListener,
    private val listener: TaskStatusListener
) : Runnable {

    private val stopped = AtomicBoolean(false)
    private var lastReport = 0L

    fun pause() = stopped.set(true)

    fun cancel() = stopped.set(true)

    override fun run() {
        if (stopped.get()) return
        try {
            if (items().none { !it.customIdentifier.isNullOrEmpty() }) task.setListener(task.listener)
            task.propagateStatus(DownloadStatus.STATUS_DOWNLOADING)
            database.updateTask(task)
            listener.onStatusChanged(task, DownloadStatus.STATUS_DOWNLOADING, null)
            for (item in items()) {
                if (item.status == DownloadStatus.STATUS_SUCCESS) continue
                download(item)
                if (stopped.get()) return
                item.setStatus(DownloadStatus.STATUS_SUCCESS)
                database.updateTask(task)
            }
            task.propagateStatus(DownloadStatus.STATUS_SUCCESS)
            database.updateTask(task)
            listener.onStatusChanged(task, DownloadStatus.STATUS_SUCCESS, null)
        } catch (e: Throwable) {
            if (stopped.get()) return
            task.propagateStatus(DownloadStatus.STATUS_FAILED)
            database.updateTask(task)
            listener.onStatusChanged(task, DownloadStatus.STATUS_FAILED, DownloadError(e))
        }
    }

    // The main file comes last: the group reads as finished once its main file is.
    private fun items(): List<BaseDownloadTask> =
        (task.fileItems?.filterNotNull() ?: emptyList()) + (task.partItems?.filterNotNull() ?: emptyList()) + listOfNotNull(task.mainItem)

    private fun download(item: BaseDownloadTask) {
        val url = item.customIdentifier?.takeIf { it.isNotEmpty() } ?: throw VerifyException("no download url", 0)
        val file = item.prepareFile() ?: throw StorageException("no writable dir", 0)
        item.setFilePath(file.absolutePath)
        item.setStatus(DownloadStatus.STATUS_DOWNLOADING)
        var done = if (file.exists()) file.length() else 0L
        val connection = URL(url).openConnection() as HttpURLConnection
        try {
            if (done > 0) connection.setRequestProperty("Range", "bytes=$done-")
            val code = connection.responseCode
            if (code !in 200..299) throw ServerCodeException("HTTP $code", code)
            // A server that ignores the range sends the whole file again.
            if (code != HttpURLConnection.HTTP_PARTIAL) done = 0
            if (item.totalBytes <= 0 && connection.contentLengthLong > 0) item.setTotalBytes(done + connection.contentLengthLong)
            RandomAccessFile(file, "rw").use { out ->
                out.setLength(done)
                out.seek(done)
                connection.inputStream.use { input ->
                    val buffer = ByteArray(64 * 1024)
                    while (!stopped.get()) {
                        val read = input.read(buffer)
                        if (read < 0) break
                        out.write(buffer, 0, read)
                        done += read
                        item.setDownloadedBytes(done)
                        val now = System.currentTimeMillis()
                        if (now - lastReport >= 500 || done == item.totalBytes) {
                            lastReport = now
                            listener.onStatusChanged(task, DownloadStatus.STATUS_DOWNLOADING, null)
                        }
                    }
                }
            }
        } finally {
            connection.disconnect()
        }
        if (stopped.get()) return
        val total = item.totalBytes
        if (total > 0 && file.length() != total) throw VerifyException("size mismatch: ${file.length()} of $total bytes", 0)
        // The detail puts the file's md5 in its identifier (a random id when the server gives none).
        val md5 = item.identifier
        if (md5 != null && MD5.matches(md5) && !md5.equals(FileUtils.md5(file.absolutePath, stopped), ignoreCase = true)) {
            throw ChecksumException("md5 mismatch", null, 0)
        }
    }

    private companion object {
        val MD5 = Regex("[0-9a-fA-F]{32}")
    }
}
