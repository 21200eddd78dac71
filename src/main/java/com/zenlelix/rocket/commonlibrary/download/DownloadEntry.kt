/*
 * Abstract base for a downloadable file, exposing its URL and file name.
 */
package com.zenlelix.rocket.commonlibrary.download

abstract class DownloadEntry {
    abstract fun getUrl(): String
    abstract fun getFileName(): String
}
