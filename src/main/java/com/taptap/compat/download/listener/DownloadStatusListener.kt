package com.taptap.compat.download.listener

import tap.download.task.DownloadStatus
import app.download.status.StatusExtra

/**
 * Callbacks arrive with the same id or uri key passed to addListener, and StatusExtra may be null.
 */
interface DownloadStatusListener {

    /**
     * 下载状态变化
     * @param status 新状态
     */
    fun onStatusChanged(id: String, status: DownloadStatus, p: StatusExtra?)

    /**
     * 下载进度
     * @param totalSize 总大小
     * @param currentSize 当前大小
     * @param speed 速度
     */
    fun onProgress(uri: String, totalSize: Long, currentSize: Long, speed: Long)

}
