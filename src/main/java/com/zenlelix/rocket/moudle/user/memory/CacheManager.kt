/*
 * Measures and clears cached data held by the image loader, the ad manager, the hotfix server and
 * the download tasks that are neither downloading nor finished. Dependencies come from the
 * application's DI container; the ad manager and hotfix server may be absent and are then skipped.
 * clearCache runs in the background and returns at once, while getCacheSize sums its parts on the
 * caller's thread.
 */
package com.zenlelix.rocket.moudle.user.memory

import android.content.Context
import com.taptap.compat.download.DownloadManager
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.base.net.imageloader.IImageLoaderStrategy
import com.zenlelix.rocket.commonlibrary.protocol.ad.AdManager
import com.zenlelix.rocket.commonlibrary.protocol.hotfix.IHotFixServer
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.kodein.di.instance
import org.kodein.di.instanceOrNull
import tap.download.task.DownloadStatus

object CacheManager {
    /**
     * Each delegate resolves from DI on first access; instanceOrNull gives null when no binding
     * exists.
     */
    private val imageLoader: IImageLoaderStrategy by BaseApplication.instance.di.instance()
    private val adManager: AdManager? by BaseApplication.instance.di.instanceOrNull()
    private val hotFixServer: IHotFixServer? by BaseApplication.instance.di.instanceOrNull()

    private fun cancelUnfinishedTasks() {
        // runCatching swallows any failure, so removal can stop partway without notice.
        runCatching {
            DownloadManager.getInstance().getAllTasks()?.filter {
                // Selects every task that is neither downloading nor successful; the size count
                // uses the same filter.
                it.status != DownloadStatus.STATUS_DOWNLOADING && it.status != DownloadStatus.STATUS_SUCCESS
            }?.also { tasks ->
                if (tasks.isNotEmpty()) {
                    tasks.forEach {
                        DownloadManager.getInstance().removeTask(it, false)
                    }
                }
            }
        }
    }

    /**
     * Adds the downloaded bytes of those tasks, so two tasks with 100 and 250 bytes give 350. If
     * an error occurs, it returns the sum counted so far.
     */
    private fun getUnfinishedTasksSize(): Long {
        var size = 0L
        runCatching {
            DownloadManager.getInstance().getAllTasks()?.filter {
                it.status != DownloadStatus.STATUS_DOWNLOADING && it.status != DownloadStatus.STATUS_SUCCESS
            }?.takeIf {
                it.isNotEmpty()
            }?.forEach {
                size += it.downloadedSize
            }
        }
        return size
    }

    fun clearCache(context: Context) {
        // Steps run in this order. An exception in an earlier step skips the later ones; only the
        // download cleanup catches its own failures.
        GlobalScope.launch {
            hotFixServer?.clear()
            imageLoader.clearCache(context)
            adManager?.clearCache()
            cancelUnfinishedTasks()
        }
    }

    fun getCacheSize(context: Context): Long {
        return imageLoader.getCacheSize(context) + getUnfinishedTasksSize() + (adManager?.expireTime ?: 0L)
    }
}
