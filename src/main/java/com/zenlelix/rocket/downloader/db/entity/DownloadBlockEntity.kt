/*
 * Room row for one byte range of a file, keyed by file path and block index, with a mutable
 * current offset.
 */
package com.zenlelix.rocket.downloader.db.entity

import androidx.room.Entity

@Entity(
    tableName = "downloadBlock",
    primaryKeys = ["filePath", "blockIndex"]
)
data class DownloadBlockEntity(
    val filePath: String = "",
    val blockIndex: Int = 0,
    val rangeFrom: Long = 0,
    val rangeTo: Long = 0,
    var currentOffset: Long = 0
)
