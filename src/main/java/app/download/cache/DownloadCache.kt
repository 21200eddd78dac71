/*
 * Declares a download cache: register returns a Long, and the chunk, store, remove, cancel and
 * lookup calls each take a Long offset.
 */
package app.download.cache

/** Download cache backend used by [DownloadCacheFacade]. */
interface DownloadCache {
    fun init()
    fun register(taskName: String, url: String, destination: String): Long
    fun writeChunk(offset: Long, buffer: ByteArray, length: Int)
    fun store(offset: Long, cacheKey: String)
    fun remove(offset: Long)
    fun cancel(offset: Long)
    fun lookup(offset: Long): String?
}
