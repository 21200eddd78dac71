/*
 * Keeps one shared map from download id to its status listeners and ties that map to a
 * ProgressMonitor. Adding a listener starts observing the id, removing the last one stops it, and
 * a DOWNLOADING status starts observing again. Progress from the monitor is looked up by uri in
 * the same map and sent to those listeners.
 */
package com.taptap.compat.download.listener.registry.impl

import app.download.AppDetailTask
import tap.download.task.DownloadStatus
import app.download.status.ProgressMonitor
import app.download.status.StatusExtra
import com.taptap.compat.download.DownloadManager as DownloadEngine
import com.taptap.compat.download.listener.DownloadStatusListener
import com.taptap.compat.download.listener.registry.DownloadListenerRegistry

/**
 * 下载监听器注册表，管理下载监听器的注册与移除操作。
 *
 */
class DownloadListenerRegistryImpl private constructor() :
    DownloadListenerRegistry {


    companion object {
        /**
         * Created under a lock on the first getInstance call, so every caller shares one registry.
         */
        private val instance: Lazy<DownloadListenerRegistryImpl> =
            lazy(LazyThreadSafetyMode.SYNCHRONIZED) { DownloadListenerRegistryImpl() }

        fun getInstance(): DownloadListenerRegistryImpl {
            return instance.value
        }
    }

    private class AlwaysActiveCallback : ProgressMonitor() {
        override fun isActive() = true
    }

    private val listenersById: HashMap<String, MutableList<DownloadStatusListener>> = HashMap(20)
    private val statusCallback: ProgressMonitor = AlwaysActiveCallback()
    private val progressCallback: ProgressMonitor.ProgressCallback =
        object : ProgressMonitor.ProgressCallback {
            // The uri is used as the map key, so progress reaches only listeners added under that
            // same id string.
            override fun onProgress(uri: String, ptr: Long, speed: Long, p: Long) {
                listenersById[uri]?.let {
                    // Iterating a copy lets a listener add or remove listeners during its callback
                    // without disturbing this loop.
                    for (listener in it.toList()) {
                        listener.onProgress(uri, ptr, speed, p)
                    }
                }
            }

            override fun getTask(id: String): AppDetailTask? {
                return DownloadEngine.getInstance().getTask(id)
            }


        }

    override fun removeListener(id: String, listener: DownloadStatusListener?) {

        listenersById[id]?.remove(listener)
        val listeners = listenersById[id]
        // Once the last listener is gone, or the id never had an entry, the entry is dropped and
        // observation of the id stops.
        if (listeners == null || listeners.size == 0) {
            listenersById.remove(id)
            statusCallback.stopObserving(id)
        }
    }

    override fun addListener(id: String, listener: DownloadStatusListener?) {
        var listeners = listenersById[id]
        if (listeners == null) {
            listeners = ArrayList()
            listenersById[id] = listeners
        }

        // Each listener is stored once. A null listener is never stored, yet the id still gets an
        // entry and observation starts.
        if (!listeners.contains(listener)) {
            listener?.let { listeners.add(it) }
        }
        statusCallback.startObserving(id, progressCallback)
    }

    override fun notifyStatus(id: String, status: DownloadStatus, p: StatusExtra?) {
        val listeners = listenersById[id]
        if (listeners != null && listeners.size > 0) {
            for (listener in listeners.toList()) {
                listener.onStatusChanged(id, status, p)
            }
        }

        // Starts progress observation again when a download enters DOWNLOADING, but only while the
        // id has listeners.
        if (status == DownloadStatus.STATUS_DOWNLOADING && listeners != null && listeners.size > 0) {
            statusCallback.startObserving(id, progressCallback)
        }
    }

    override fun getProgress(id: String?): Long {
        // Null or empty ids return 0 without asking the monitor.
        if (id.isNullOrEmpty()) {
            return 0
        }
        return statusCallback.getProgress(id)
    }
}
