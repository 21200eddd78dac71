/*
 * Registers download callbacks by id with insert, exists and remove, records status and info per
 * identifier, and reports downloaded bytes.
 */
package com.taptap.compat.download.store

import com.taptap.compat.download.callback.DownloadCallback
import app.download.DownloadInfo
import tap.download.task.DownloadStatus

interface DownloadRepository {
    fun insert(id: String, callback: DownloadCallback)
    fun exists(id: String, callback: DownloadCallback): Boolean
    fun remove(id: String, callback: DownloadCallback)
    fun saveStatus(identifier: String, status: DownloadStatus, info: DownloadInfo?)
    fun getDownloadedBytes(identifier: String): Long
}
