/*
 * Forwards a status change to the repository from DownloadManager's config, then to its status
 * listener, in that order.
 */
package com.taptap.compat.download.callback.impl

import com.taptap.compat.download.DownloadManager
import app.download.Identifiable
import downloader.core.model.DownloadInfo
import tap.download.task.DownloadStatus
import downloader.core.model.DownloadStatusListener

class DownloadStatusDispatcher : DownloadStatusListener {
    override fun onStatusChanged(info: Identifiable, status: DownloadStatus, downloadInfo: DownloadInfo?) {
        try {
            info.identifier?.let {
                DownloadManager.getInstance().getConfig().getRepository().saveStatus(it, status, downloadInfo)
            }
        } catch (t: Throwable) {
        }
        // Separate try blocks mean that a repository failure, or a null identifier that skips the
        // save, still lets the listener be notified.
        try {
            DownloadManager.getInstance().getConfig().getStatusListener()?.onStatusChanged(info, status, downloadInfo)
        } catch (t: Throwable) {
        }
    }
}
