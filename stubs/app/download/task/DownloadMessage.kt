// Stand-in for the download SDK's app.download.task.DownloadMessage (the maker's SDK, not served):
// the error that ended a task, as handed to the StatusDelegate.
package app.download.task

class DownloadMessage(val throwable: Throwable?) {
    override fun toString(): String = throwable?.message ?: throwable?.javaClass?.simpleName ?: ""
}
