/*
 * Forwards each download status change first to the registry listeners for the task's identifier,
 * then to the optional status delegate from the engine config.
 */
package com.taptap.compat.download.listener.dispatch

import app.download.Identifiable
import tap.download.task.DownloadStatus
import app.download.status.StatusDelegate
import app.download.status.StatusExtra
import com.taptap.compat.download.DownloadManager as DownloadEngine

/**
 * 状态变化分发
 */
internal class DownloadStatusDispatcher : StatusDelegate {

    override fun onStatusChanged(info: Identifiable, status: DownloadStatus, p: StatusExtra?) {
         try {
             info.identifier?.let {
                 DownloadEngine.getInstance().getConfig().getListenerRegistry().notifyStatus(it,status,p)
             }
         } catch (e: Throwable) {
             // errors are ignored
         }
        // Kept in its own try block so that a throwing registry listener, or a null identifier,
        // never stops the delegate from being notified.
        try {
            DownloadEngine.getInstance().getConfig().getStatusDelegate()?.onStatusChanged(info, status, p)
        } catch (e: Throwable) {
            // errors are ignored
        }
    }
}
