// Stand-in for the maker's log SDK reporter (app.stats.StatsReporter, not in the tree and not
// served): it writes each log action and user log to Logcat under the tag "StatsReporter" instead of
// sending them to the SDK's log servers.
package app.stats

import android.app.Application
import android.util.Log
import com.zenlelix.rocket.commonlibrary.bean.log.LogAction
import org.json.JSONObject

object StatsReporter {

    private const val TAG = "StatsReporter"

    private var application: Application? = null

    fun initialize(application: Application) {
        this.application = application
    }

    fun reportLog(action: LogAction?) {
        // Nothing is sent before initialize or without an action.
        if (application == null || action == null) return
        Log.i(TAG, "log ${action.uri} ${action.params}")
    }

    fun reportUserLogs(logs: JSONObject?) {
        if (application == null || logs == null) return
        Log.i(TAG, "user $logs")
    }
}
