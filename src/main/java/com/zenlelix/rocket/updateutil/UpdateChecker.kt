/*
 * Checks a remote endpoint for an app update and, on a successful response, passes the parsed
 * status, wrapped in UpdateEntityParser, to a builder created for the current activity.
 * checkUpdate does nothing when AppSettings.currentIndex is not -1 or when an earlier check job is
 * still active. Otherwise it fetches on the IO dispatcher and switches to Main for all UI and
 * callback work. Thrown errors and unsuccessful responses both reach errorCallback as an Exception
 * on the main thread.
 */
package com.zenlelix.rocket.updateutil

import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.a
import com.blankj.utilcode.util.d
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.commonlibrary.livedata.AppSettings
import com.zenlelix.rocket.commonlibrary.livedata.AppStatusWatcher
import com.zenlelix.rocket.commonlibrary.livedata.StateHolder
import com.zenlelix.rocket.commonlibrary.action.AppActions
import com.zenlelix.rocket.globalrepo.GlobalRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject

object UpdateChecker {

    /**
     * Holds the last launched check; while it is active, new calls return at once instead of
     * queuing.
     */
    private var updateJob: Job? = null

    /**
     * The watcher is built only when client is first read, which happens in init; its callback
     * calls AppActions.checkUpdate with the application instance.
     */
    private val clientLazy = lazy {
        AppStatusWatcher {
            AppActions.checkUpdate(BaseApplication.instance)
        }
    }

    private val client by clientLazy

    /**
     * Runs once, on first use of UpdateChecker. The observer is never removed, so every true value
     * of updateStateLiveData starts AppActions.checkUpdate again.
     */
    init {
        d.a(client)
        StateHolder.instance.updateStateLiveData.observeForever {
            if (it == true) {
                AppActions.checkUpdate(BaseApplication.instance)
            }
        }
    }

    fun checkUpdate(checkUrl: String, downloadUrl: String, allowIgnore: Boolean, errorCallback: (Exception) -> Unit) {
        val status = AppSettings.currentIndex
        // Only -1 allows a check; any other index returns without calling errorCallback.
        if (status != -1) {
            return
        }
        if (updateJob != null && updateJob?.isActive == true) {
            return
        }
        updateJob = GlobalScope.launch(Dispatchers.IO) {
            val response = try {
                GlobalRepository().getUpdateJson(checkUrl)
            } catch (e: Exception) {
                // return@launch ends the IO coroutine, so the response handling below never runs
                // without a response.
                launch(Dispatchers.Main) {
                    errorCallback(e)
                }
                return@launch
            }

            val json = response.body()
            launch(Dispatchers.Main) {
                if (response.isSuccessful) {
                    val updateStatus = json!!.getUpdateStatus()
                    // With no current activity the check ends silently and errorCallback is not
                    // called.
                    val activity = a.c() ?: return@launch
                    val builder = com.xuexiang.xupdate.b.a(activity)
                    // theme color resource
                    builder.a(ContextCompat.getColor(activity, 2131099660))
                    builder.a(downloadUrl)
                    builder.a(com.xuexiang.xupdate.f.h.b(allowIgnore))
                    builder.a(UpdateEntityParser(updateStatus))
                    builder.b()
                } else {
                    // For a body of {"message":"Busy"} and code 503, the text is "Busy\nError
                    // Code: 503"; a body that is not JSON gives just "\nError Code: 503".
                    val errorBody = response.errorBody()?.string()
                    val builder = StringBuilder()
                    if (errorBody != null) {
                        try {
                            val error = JSONObject(errorBody).getString("message")
                            builder.append(error)
                        } catch (ignore: JSONException) {
                        }
                        builder.append("\n")
                    }
                    builder.append("Error Code: ${response.code()}")
                    val exception = Exception("network response not successful, code:${response.code()}, msg:$builder")
                    errorCallback(exception)
                }
            }
        }
    }
}
