/*
 * Starts one game-file download. It builds an OkDownload task for the URL and stores the task id
 * on the GameDownloader. It registers a DownloadInfo for that id with TGBFileDownloader. It
 * launches a NotifyCompletedCoroutine on the caller's scope, then runs the task through execute
 * with a DownloadProgressListener bound to this object.
 */
package com.zenlelix.rocket.download.task

import android.content.Context
import com.liulishuo.okdownload.DownloadTask
import com.zenlelix.rocket.download.DownloadInfo
import com.zenlelix.rocket.download.TGBFileDownloader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.y0
import java.io.File

class DownloadStartTask(
    private val file: File,
    private val gameDownloader: GameDownloader,
    private val url: String,
    private val fileName: String,
    private val length: Long,
    private val md5: String,
    private val packageNames: MutableList<String>,
    private val context: Context) {

    fun run(scope: CoroutineScope) {

        // The file extension comes only from the URL ending: ".../game.zip" saves as fileName +
        // ".zip", while ".../game.apk?v=2" or any other URL gets ".apk".
        val fileSuffix = if(url.endsWith(".zip")) ".zip" else ".apk"

        // Uses a single connection and limits progress callbacks to one per 800 ms on the UI
        // thread. An already completed file passes without being downloaded again.
        val task = DownloadTask.Builder(url, file)
            .setFilename(fileName + fileSuffix)
            .setAutoCallbackToUIThread(true)
            .setMinIntervalMillisCallbackProcess(800)
            .setPassIfAlreadyCompleted(true)
            .setConnectionCount(1)
            .apply {
                addHeader("User-Agent", gameDownloader.getUserAgent())
            }.build()
        // The id is written and then read back through getTaskId. If that returns null, neither
        // the registration nor the completion coroutine happens.
        gameDownloader.setTaskId(task.id.toLong())

        gameDownloader.getTaskId()?.let {
            val downloadTaskData = DownloadInfo(it, url, md5, length, fileName, packageNames)
            TGBFileDownloader.addActiveTask(downloadTaskData)
        }

        // The coroutine starts only if findTask finds the DownloadInfo just added. It is launched
        // before execute.
        gameDownloader.getTaskId()?.let { TGBFileDownloader.findTask(it) }
            ?.let { scope.launch(y0.c(), block = NotifyCompletedCoroutine(it, this@DownloadStartTask, scope)) }

        task.execute(DownloadProgressListener(this))
    }
}
