// Stand-in for the download SDK's app.download.core.DownloadError (the maker's SDK, not served):
// the failure that ended a task's run.
package app.download.core

class DownloadError(val throwable: Throwable)
