package com.zenlelix.rocket.download

/**
 * 下载监听器接口
 */
interface DownloadListener {
    /**
     * 下载开始
     *
     * @param task 下载任务信息
     */
    fun onTaskStart(task: DownloadInfo)

    /**
     * 下载进度更新
     *
     * @param task 下载任务信息
     * @param progress 下载进度
     */
    fun onTaskProgress(task: DownloadInfo, progress: Int)

    /**
     * 下载错误
     *
     * @param task 下载任务信息
     * @param throwable 错误信息
     */
    fun onTaskError(task: DownloadInfo, throwable: Throwable)

    /**
     * 下载完成
     *
     * @param task 下载任务信息
     */
    fun onTaskComplete(task: DownloadInfo)
}
