// Stand-in for the download SDK's status enum tap.download.task.DownloadStatus (the maker's SDK,
// not served). The code names it six ways (app.download.status, app.download2, ...); callers point
// here.
package tap.download.task

enum class DownloadStatus {
    STATUS_NONE,
    STATUS_PENNDING,
    STATUS_DOWNLOADING,
    STATUS_PAUSED,
    STATUS_FAILED,
    STATUS_SUCCESS
}
