/*
 * Forwards each call to the download cache that the current holder's manager in BoostTimeRepo
 * exposes. When that manager has no cache, calls do nothing and return 0L, Unit or null.
 */
package app.download.cache

import com.taptap.compat.download.BoostTimeRepo

/** Thin dispatch layer: forwards to the current cache implementation, if there is one. */
object DownloadCacheFacade {

    /**
     * A getter with no backing field, so the holder is queried again on every call and the target
     * cache can differ between calls.
     */
    private val manager get() = BoostTimeRepo.holder.current().manager()

    private val mDownloadCache get() = manager.downloadCache()

    /**
     * Runs once, on first access to the object, and initializes only the cache present at that
     * moment.
     */
    init { mDownloadCache?.init() }

    fun register(taskName: String, url: String, destination: String): Long =
        mDownloadCache?.register(taskName, url, destination) ?: 0L

    fun writeChunk(offset: Long, buffer: ByteArray, length: Int) =
        mDownloadCache?.writeChunk(offset, buffer, length) ?: Unit

    fun store(offset: Long, cacheKey: String) =
        mDownloadCache?.store(offset, cacheKey) ?: Unit

    fun remove(offset: Long) =
        mDownloadCache?.remove(offset) ?: Unit

    fun cancel(offset: Long) =
        mDownloadCache?.cancel(offset) ?: Unit

    fun lookup(offset: Long): String? =
        mDownloadCache?.lookup(offset)
}
