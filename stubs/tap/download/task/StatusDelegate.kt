// Stand-in for the download SDK's status delegate tap.download.task.StatusDelegate (the maker's SDK,
// not served): the app hands one to DownloadConfig and the SDK tells it each task status change.
package tap.download.task

import app.download.Identifiable
import app.download.task.DownloadMessage

interface StatusDelegate {
    fun onStatusChange(info: Identifiable, status: DownloadStatus, error: DownloadMessage?)
}
