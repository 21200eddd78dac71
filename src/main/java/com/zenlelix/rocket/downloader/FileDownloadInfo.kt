/*
 * Describes one file in a task; size, md5 and extra have defaults.
 */
package com.zenlelix.rocket.downloader

data class FileDownloadInfo(
    val downloadUrl: String,
    val fileName: String,
    val fileSize: Long = -1,
    val md5: String = "",
    val extra: String = ""
)
