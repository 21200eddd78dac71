/*
 * Read-only wrapper over a DownloadFileEntity whose getters read the entity on each call, so
 * changes to its fields show through. The path is saveDir/taskName/fileName; for example, saveDir
 * /data, task a and file b.zip give /data/a/b.zip.
 */
package com.zenlelix.rocket.downloader.model.impl

import com.zenlelix.rocket.downloader.DownloadManager
import com.zenlelix.rocket.downloader.db.entity.DownloadFileEntity
import com.zenlelix.rocket.downloader.model.DownloadFile
import java.io.File

class DownloadFileImpl(val entity: DownloadFileEntity) : DownloadFile {
    override val filePath: String
        get() = File(File(DownloadManager.config.saveDir, entity.taskName), entity.fileName).absolutePath

    val currentProgress: Long
        get() = entity.currentProgress
    val fileSize: Long
        get() = entity.fileSize
    val md5: String
        get() = entity.md5
    val url: String
        get() = entity.url
}
