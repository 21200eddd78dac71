package com.zenlelix.rocket.downloader.db.entity

import androidx.room.Entity

@Entity(
    tableName = "downloadBlock",
    primaryKeys = ["filePath", "blockIndex"]
)
class DownloadBlockEntity {
}
