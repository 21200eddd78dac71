/*
 * Room row for one file of a task, keyed by task and file name; size, progress and md5 can change
 * in place.
 */
package com.zenlelix.rocket.downloader.db.entity

import androidx.room.Entity

@Entity(
    tableName = "downloadFile",
    primaryKeys = ["taskName", "fileName"]
)
data class DownloadFileEntity(
    val fileName: String = "",
    val taskName: String = "",
    val url: String = "",
    var fileSize: Long = 0,
    var currentProgress: Long = 0,
    var md5: String = "",
    val extra: String = ""
)
