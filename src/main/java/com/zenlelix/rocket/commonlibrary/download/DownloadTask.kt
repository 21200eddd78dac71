/*
 * Contract for one tagged download job, with suspend controls for start, pause, resume and cancel,
 * and progress, speed and listener access.
 */
package com.zenlelix.rocket.commonlibrary.download

interface DownloadTask {
    suspend fun start()
    suspend fun pause()
    suspend fun resume()
    suspend fun cancel()
    fun getState(): DownloadState
    fun getCurrentBytes(): Long
    fun getTotalBytes(): Long
    fun getSpeed(): Long
    /**
     * Lists the file entries this task covers.
     */
    fun getDownloadInfos(): List<DownloadEntry>
    fun getTag(): String
    fun addListener(listener: DownloadListener)
    fun removeListener(listener: DownloadListener)
}
