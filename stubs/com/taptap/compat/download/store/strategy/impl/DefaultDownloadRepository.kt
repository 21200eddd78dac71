// Stand-in for the download SDK's default DownloadRepository
// (com.taptap.compat.download.store.strategy.impl.DefaultDownloadRepository, the maker's SDK, not
// served): keeps, per download id, the callbacks inserted for it and its last saved status and
// downloaded bytes, in memory.
package com.taptap.compat.download.store.strategy.impl

import app.download.DownloadInfo
import com.taptap.compat.download.callback.DownloadCallback
import com.taptap.compat.download.store.DownloadRepository
import tap.download.task.DownloadStatus
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArraySet

class DefaultDownloadRepository private constructor() : DownloadRepository {

    private val callbacks = ConcurrentHashMap<String, CopyOnWriteArraySet<DownloadCallback>>()
    private val statuses = ConcurrentHashMap<String, DownloadStatus>()
    private val downloaded = ConcurrentHashMap<String, Long>()

    override fun insert(id: String, callback: DownloadCallback) {
        callbacks.getOrPut(id) { CopyOnWriteArraySet() }.add(callback)
    }

    override fun exists(id: String, callback: DownloadCallback): Boolean = callbacks[id]?.contains(callback) == true

    override fun remove(id: String, callback: DownloadCallback) {
        callbacks[id]?.remove(callback)
    }

    override fun saveStatus(identifier: String, status: DownloadStatus, info: DownloadInfo?) {
        statuses[identifier] = status
        info?.let { downloaded[identifier] = it.resumeOffset }
        callbacks[identifier]?.forEach { it.onStatusChanged(identifier, status, info) }
    }

    override fun getDownloadedBytes(identifier: String): Long = downloaded[identifier] ?: 0

    companion object {
        private val INSTANCE = DefaultDownloadRepository()

        @JvmStatic
        fun getInstance(): DefaultDownloadRepository = INSTANCE
    }
}
