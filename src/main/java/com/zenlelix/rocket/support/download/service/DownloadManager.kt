/*
 * Adapts the downloader library's DownloadManager to the app's DownloadRepository. The constructor
 * sets the library up with the download directory, a logger and NotificationHelper, and each
 * method then hands work to the library and wraps the library tasks it returns. Wrappers are
 * cached by tag in tasks, so getTask and getAllTasks give back the same wrapper for a tag until
 * cancelByTag removes it or a create call replaces it. Both create paths encode a JSON extra
 * holding type and showName. The lookups decode it to choose a wrapper, and NotificationHelper
 * decodes it for titles. Lookup failures give null or an empty list; failed creation gives null
 * and may show a storage toast.
 */
package com.zenlelix.rocket.support.download.service

import android.app.Application
import android.content.Context
import com.zenlelix.rocket.commonlibrary.booster.ToastUtils2
import com.zenlelix.rocket.commonlibrary.download.DownloadRepository
import com.zenlelix.rocket.commonlibrary.download.DownloadRequest
import com.zenlelix.rocket.commonlibrary.download.DownloadTask
import com.zenlelix.rocket.commonlibrary.extension.logDebug
import com.zenlelix.rocket.commonlibrary.network.JsonConfig
import com.zenlelix.rocket.downloader.DownloadConfig
import com.zenlelix.rocket.downloader.FileDownloadInfo
import com.zenlelix.rocket.downloader.NewTaskCmd
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import com.zenlelix.rocket.support.download.service.DownloadTask as DownloadTaskWrapper
import com.zenlelix.rocket.support.download.service.DownloadTask as AssistantRepository

/**
 * Each construction calls the library's init again, as a side effect of its init block.
 */
class DownloadManager(private val context: Context) : DownloadRepository {

    // tag -> task
    private val tasks = HashMap<String, DownloadTaskWrapper>()

    /**
     * Same map object as tasks, visible across the module, so writes made through it affect every
     * method in this class.
     */
    internal val taskMap: HashMap<String, DownloadTaskWrapper>
        get() = tasks

    init {
        // The library config takes an Application, so the context is passed as applicationContext.
        // Library log messages are routed to logDebug under the DownloadManager tag.
        com.zenlelix.rocket.downloader.DownloadManager.init(
            DownloadConfig(
                context.applicationContext as Application,
                DownloadDirectory.getDownloadDir(context).absolutePath,
                1000L,
                2,
                { message, throwable ->
                    logDebug("DownloadManager", message, throwable)
                },
                notificationBuilder = NotificationHelper()
            )
        )
    }

    override fun cancelByTag(tag: String) {
        runCatching {
            // getTask may first create and cache a wrapper, which is then removed at once. The
            // cache entry is always gone before cancel runs.
            getTask(tag)?.apply {
                taskMap.remove(this.getTag())
                // cancel runs later on an IO coroutine in a new scope, so this method returns
                // before the task is cancelled, and runCatching never sees failures from cancel.
                CoroutineScope(Dispatchers.IO).launch {
                    cancel()
                }
            }
        }
    }

    /**
     * Maps each library task to its cached wrapper, keyed by taskName, and creates and caches a
     * wrapper the first time a name is seen. Any exception gives an empty list rather than a
     * partial one.
     */
    override suspend fun getAllTasks(): List<DownloadTask> {
        return runCatching {
            com.zenlelix.rocket.downloader.DownloadManager.getAllTasks().map { task ->
                taskMap.getOrPut(task.taskName) {
                    // extra is expected to be a JSON object of strings, such as
                    // {"type":"app","showName":"X"}. A null extra decodes "" and fails. Other
                    // non-JSON text is kept whole as the type, so an extra of plain app still
                    // picks the app branch.
                    val extra = try {
                        JsonConfig.json.decodeFromString<Map<String, String>>(task.extra ?: "")
                    } catch (e: Throwable) {
                        mapOf("type" to task.extra)
                    }
                    // Both import aliases name the same DownloadTask class from this package, so
                    // both branches build the same wrapper type.
                    when (extra["type"]) {
                        "app" -> AssistantRepository(task)
                        else -> DownloadTaskWrapper(task)
                    }
                }
            }
        }.getOrElse {
            emptyList()
        }
    }

    /**
     * Builds one FileDownloadInfo per request, keeping request order and turning a null request
     * tag into an empty string, then registers the task in the library under tag.
     */
    override suspend fun createTask(tag: String, showName: String, requests: List<DownloadRequest>): DownloadTask? {
        val fileInfos = requests.map { request ->
            FileDownloadInfo(
                request.getUrl(),
                request.getSaveName(),
                request.getFileSize(),
                request.getTag() ?: ""
            )
        }

        // The extra written here is what getTask, getAllTasks and NotificationHelper later decode
        // for type and showName.
        val task = try {
            com.zenlelix.rocket.downloader.DownloadManager.createTask(
                NewTaskCmd(
                    tag,
                    fileInfos,
                    JsonConfig.json.encodeToString(
                        mapOf(
                            "type" to "app",
                            "showName" to showName
                        )
                    )
                )
            )
        } catch (e: Exception) {
            // walk the cause chain and show the storage hint once
            var exception: Throwable? = e
            // Example: if the outer exception's message lacks ENOSPC but its cause's message has
            // it, the toast shows on the second pass. If no message in the chain matches, no toast
            // is shown, and null is returned either way.
            while (exception != null) {
                if (exception.message?.contains("ENOSPC") == true) {
                    ToastUtils2.showShortRes(R.string.tapbox_plugin_download_failed_msg_storage)
                    break
                }
                exception = exception.cause
            }
            null
        } ?: return null
        // The cache key is the tag argument, and any wrapper already cached under that tag is
        // replaced.
        return DownloadTaskWrapper(task).also { wrapper ->
            taskMap[tag] = wrapper
        }
    }

    /**
     * Returns the cached wrapper when there is one; otherwise wraps and caches the library task.
     * Returns null when the library has no task for tag or anything throws.
     */
    override fun getTask(tag: String): DownloadTask? {
        return runCatching {
            com.zenlelix.rocket.downloader.DownloadManager.getTask(tag)?.let { task ->
                taskMap.getOrPut(tag) {
                    val extra = try {
                        JsonConfig.json.decodeFromString<Map<String, String>>(task.extra ?: "")
                    } catch (e: Throwable) {
                        mapOf("type" to task.extra)
                    }
                    when (extra["type"]) {
                        "app" -> AssistantRepository(task)
                        else -> DownloadTaskWrapper(task)
                    }
                }
            }
        }.getOrNull()
    }

    /**
     * Builds one task from up to three file groups. A null obbFiles or splitFiles is skipped, and
     * the base file is always added.
     */
    override suspend fun startDownload(
        tag: String,
        showName: String,
        base: DownloadRequest,
        obbFiles: List<DownloadRequest>?,
        splitFiles: List<DownloadRequest>?
    ): Any? {
        // List order is obb files, then split files, then base, each marked with its kind string.
        // Example: two obb files and one split give indices 0–1 obb, 2 split, 3 base.
        val fileInfos = mutableListOf<FileDownloadInfo>()
        obbFiles?.apply {
            fileInfos.addAll(
                map { obb ->
                    FileDownloadInfo(
                        obb.getUrl(),
                        obb.getSaveName(),
                        obb.getFileSize(),
                        obb.getTag() ?: "",
                        "obb"
                    )
                }
            )
        }
        splitFiles?.apply {
            fileInfos.addAll(map { split ->
                FileDownloadInfo(
                    split.getUrl(),
                    split.getSaveName(),
                    split.getFileSize(),
                    split.getTag() ?: "",
                    "split"
                )
            })
        }
        fileInfos.add(
            FileDownloadInfo(
                base.getUrl(),
                base.getSaveName(),
                base.getFileSize(),
                base.getTag() ?: "",
                "base"
            )
        )

        // Errors are handled as in createTask: a toast only when a message in the cause chain
        // contains ENOSPC, then null.
        val task = try {
            com.zenlelix.rocket.downloader.DownloadManager.createTask(
                NewTaskCmd(
                    tag,
                    fileInfos,
                    JsonConfig.json.encodeToString(
                        mapOf(
                            "type" to "app",
                            "showName" to showName
                        )
                    )
                )
            )
        } catch (e: Exception) {
            // walk the cause chain and show the storage hint once
            var exception: Throwable? = e
            while (exception != null) {
                if (exception.message?.contains("ENOSPC") == true) {
                    ToastUtils2.showShortRes(R.string.tapbox_plugin_download_failed_msg_storage)
                    break
                }
                exception = exception.cause
            }
            null
        } ?: return null

        // Cached under the tag the wrapper reports rather than under the tag argument.
        return AssistantRepository(task).also { wrapper ->
            taskMap[wrapper.getTag()] = wrapper
        }
    }

}
