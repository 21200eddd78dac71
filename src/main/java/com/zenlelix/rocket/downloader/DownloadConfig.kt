/*
 * Settings that DownloadManager.init accepts once; maxTask sizes the task manager, and the logger
 * defaults to doing nothing.
 */
package com.zenlelix.rocket.downloader

import android.app.Application

data class DownloadConfig(
    val application: Application,
    // 下载文件存储的文件夹
    val saveDir: String,
    // 通知变化的最低间隔
    val notifyRate: Long,
    // 最大同时下载任务数
    val maxTask: Int,
    // 日志输出回调
    val logger: (String, Throwable?) -> Unit = { _, _ -> },
    val showHttpLog: Boolean = false,
    val notificationBuilder: NotificationFactory? = null,
)
