/*
 * Exposes a downloader file as a DownloadEntry by splitting its path at the last slash, so
 * a/b/c.apk gives the URL a/b and the name c.apk.
 */
package com.zenlelix.rocket.support.download.service

import com.zenlelix.rocket.commonlibrary.download.DownloadEntry
import com.zenlelix.rocket.downloader.model.DownloadFile

class FileDownloadEntry(private val file: DownloadFile) : DownloadEntry() {

    override fun getUrl(): String {
        // With no slash in the path, both methods return the whole path.
        return file.filePath.substringBeforeLast("/")
    }

    override fun getFileName(): String {
        return file.filePath.substringAfterLast("/")
    }
}
