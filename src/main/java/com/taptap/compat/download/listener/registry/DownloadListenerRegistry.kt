/*
 * Contract for keeping status listeners per download id, sending status changes out to them, and
 * reading a task's progress.
 */
package com.taptap.compat.download.listener.registry

import tap.download.task.DownloadStatus
import app.download.status.StatusExtra
import com.taptap.compat.download.listener.DownloadStatusListener

/**
 * 下载监听器注册表，管理下载监听器的注册与移除操作。
 *
 */
interface DownloadListenerRegistry {

    fun addListener(id: String, listener: DownloadStatusListener?)

    fun removeListener(id: String, listener: DownloadStatusListener?)

    /**
     * Delivers a status change to every listener registered under the id.
     */
    fun notifyStatus(id: String, status: DownloadStatus, p: StatusExtra?)

    fun getProgress(id: String?): Long
}
