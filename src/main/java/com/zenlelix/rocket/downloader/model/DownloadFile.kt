/*
 * Public view of a downloaded file, exposing only its absolute path on disk.
 */
package com.zenlelix.rocket.downloader.model

interface DownloadFile {
    val filePath: String
}
