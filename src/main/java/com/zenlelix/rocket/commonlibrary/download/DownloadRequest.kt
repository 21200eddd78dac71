/*
 * Immutable description of one file to fetch: source URL, save name, expected size and an optional
 * tag.
 */
package com.zenlelix.rocket.commonlibrary.download

class DownloadRequest(
    private val url: String,
    private val saveName: String,
    private val fileSize: Long,
    private val tag: String? = null
) {
    /**
     * Returns null when no tag was given at construction.
     */
    fun getTag() = tag
    fun getSaveName() = saveName
    fun getFileSize() = fileSize
    fun getUrl() = url
}
