/*
 * Room row for a download task keyed by its name, holding a state string and extra data.
 */
package com.zenlelix.rocket.downloader.db.entity

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

@Entity(
    tableName = "downloadTask",
)
data class DownloadTaskEntity(
    @PrimaryKey
    val name: String,
    var state: String,
    val extra: String
) {
    companion object {
        const val STATE_COMPLETED = "succeed"
        const val STATE_NOT_COMPLETED = "notCompleted"
        const val STATE_FAILED = "failed"
    }

    /**
     * Not stored as a column; TaskDao fills it from the downloadFile table when loading.
     */
    @Ignore val files: ArrayList<DownloadFileEntity> = arrayListOf()
}
