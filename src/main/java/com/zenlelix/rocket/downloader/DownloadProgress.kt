/*
 * Byte counts and speed for a download, all zero by default.
 */
package com.zenlelix.rocket.downloader

data class DownloadProgress(
    val currentBytes: Long = 0,
    // 总共需要下载的size
    val totalBytes: Long = 0,
    // 下载速度
    val speed: Long = 0
)
