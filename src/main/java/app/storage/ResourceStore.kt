/*
 * Stores resources by string key: writes and deletes report through an EventReporter, and load
 * takes a download status and error.
 */
package app.storage

import app.download2.DownloadErrorMessage
import tap.download.task.DownloadStatus
import app.stats3.EventReporter

interface ResourceStore {

    fun save(key: String, reporter: EventReporter)

    fun update(key: String, reporter: EventReporter)

    fun delete(key: String, reporter: EventReporter): Boolean

    fun getLastModified(key: String): Long

    fun load(
        key: String,
        status: DownloadStatus,
        error: DownloadErrorMessage
    )
}
