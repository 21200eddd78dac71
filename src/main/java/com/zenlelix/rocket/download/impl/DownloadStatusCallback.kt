/*
 * Handles download status changes. When a download detail task fails, it shows the error as a
 * toast, reports a "Failure" result event and works out a failure code. It then sends either an
 * update-failure or a download-failure log action, depending on whether the package is already
 * installed. When a task succeeds, it hands the task to the package manager for install, reports
 * "Success" and sends the matching completion action. After either case, or any other status, the
 * event goes on to activityRouter.bindLifecycle, unless a branch returned early.
 */
package com.zenlelix.rocket.download.impl

import android.text.TextUtils
import app.download.DownloadDetailTask
import app.download.Identifiable
import app.download.task.DownloadMessage
import tap.download.task.DownloadStatus
import tap.download.task.StatusDelegate
import app.download.exception.HttpResponseException
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.commonlibrary.action.AnalyticsRouter
import com.zenlelix.rocket.commonlibrary.bean.app.GameOAuthStatus
import com.zenlelix.rocket.commonlibrary.bean.log.Log
import com.zenlelix.rocket.commonlibrary.bean.log.LogAction
import com.zenlelix.rocket.commonlibrary.booster.ToastUtils2
import com.zenlelix.rocket.commonlibrary.extension.getActivityPage
import com.zenlelix.rocket.commonlibrary.extension.getJsonValue
import com.zenlelix.rocket.commonlibrary.protocol.ad.SlsLogger
import com.zenlelix.rocket.commonlibrary.protocol.activity.ActivityRouter
import com.zenlelix.rocket.commonlibrary.data.GameRepositoryProvider
import com.zenlelix.rocket.commonlibrary.protocol.log.AnalyticsEventBuilder
import com.zenlelix.rocket.packagemanager.TapPackageManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONObject
import org.kodein.di.instance
import java.util.Locale

internal class DownloadStatusCallback : StatusDelegate {

    /**
     * Resolved lazily from the application's Kodein container; both branches use it to read the
     * per-package Log.
     */
    private val gameRepositories: GameRepositoryProvider by BaseApplication.instance.di.instance()

    private val activityRouter: ActivityRouter by BaseApplication.instance.di.instance()

    override fun onStatusChange(info: Identifiable, status: DownloadStatus, error: DownloadMessage?) {
        when (status) {
            DownloadStatus.STATUS_FAILED -> {
                if (info is DownloadDetailTask) {
                    // A failed task with no displayName returns from onStatusChange itself, so no
                    // toast, no report and no bindLifecycle call happen for it.
                    val key = info.displayName ?: return
                    error?.let {
                        launchStatusLog(it)
                    }
                    reportDownloadResult(key, "Failure")
                    val log: Log? = gameRepositories.getAccelerateRepo().readLog(key)
                    if (log != null) {
                        var errorCode: String? = null
                        // Only a positive code becomes a failCode: 12 becomes "0012", or "10012"
                        // when the state carries an error message. A code of zero or below stores
                        // null.
                        val code = info.errorCode
                        if (code > 0) {
                            errorCode = String.format(Locale.US, "%04d", code)
                            if (!TextUtils.isEmpty(info.state.errorMessage)) {
                                errorCode = "1" + errorCode
                            }
                        }
                        info.state.failCode = errorCode
                        try {
                            // HTTP response failures skip both the lastState update and the log
                            // action. A null error passes this check and is logged.
                            if (error?.throwable !is HttpResponseException) {
                                info.state.lastState = info.status
                                // An installed package counts as an update, so update is used;
                                // otherwise downFail is used. errorCode is added only when the
                                // action, its params and the code are all non-null.
                                var action: LogAction?
                                if (com.blankj.utilcode.util.AppUtils.isAppInstalled(key)) {
                                    action = log.update
                                    if (action != null && errorCode != null) {
                                        val params = action.params
                                        if (params != null) {
                                            params.put("errorCode", errorCode)
                                        }
                                    }
                                    AnalyticsRouter.sendTapLogAction(action)
                                } else {
                                    action = log.downFail
                                    if (action != null && errorCode != null) {
                                        val params = action.params
                                        if (params != null) {
                                            params.put("errorCode", errorCode)
                                        }
                                    }
                                    AnalyticsRouter.sendTapLogAction(action)
                                }
                            }
                        } catch (t: Throwable) {
                        }
                    }
                }
            }
            DownloadStatus.STATUS_SUCCESS -> {
                if (info is DownloadDetailTask) {
                    // Checks the task's own status as well as the status argument, so both must be
                    // STATUS_SUCCESS before install starts.
                    if (info.status == DownloadStatus.STATUS_SUCCESS) {
                        // Returns from the whole method, skipping bindLifecycle, like the failure
                        // branch.
                        val displayName: String = info.displayName ?: return
                        // Any ":"-separated segment exactly equal to "tapBox" sets the last
                        // install flag to true; "a:tapBox:b" gives true, "tapBoxX" gives false.
                        val tag = info.identifier?.split(":")?.firstOrNull {
                            it == "tapBox"
                        }

                        TapPackageManager.instance.installDownloadedApp(
                            BaseApplication.instance,
                            displayName,
                            info,
                            tag != null
                        )

                        reportDownloadResult(displayName, "Success")

                        val log = gameRepositories.getAccelerateRepo().readLog(displayName)
                        if (log != null) {
                            // Same isAppInstalled switch as on failure: updateComplete versus downComplete.
                            if (com.blankj.utilcode.util.AppUtils.isAppInstalled(displayName)) {
                                AnalyticsRouter.sendTapLogAction(log.updateComplete)
                            } else {
                                AnalyticsRouter.sendTapLogAction(log.downComplete)
                            }
                        }
                    }
                }
            }
            else -> {

            }
        }
        //广告允许文件处理监听
        activityRouter.bindLifecycle(info, status, error)
    }

    private fun launchStatusLog(error: DownloadMessage) {
        // Posts to the Main dispatcher so the toast, which shows error.toString(), is shown on the
        // main thread whatever thread reported the failure.
        GlobalScope.launch(Dispatchers.Main) {
            ToastUtils2.showShortText(error.toString())
        }
    }

    /**
     * Sends nothing when there is no top activity or when no GameOAuthStatus exists for the key.
     */
    private fun reportDownloadResult(key: String, result: String) {
        val activity = com.blankj.utilcode.util.ActivityUtils.getTopActivity() ?: return
        // Shadows the class field with its own lazily resolved repository.
        val gameRepositories: GameRepositoryProvider by BaseApplication.instance.di.instance()
        val slsLogger: SlsLogger by BaseApplication.instance.di.instance()
        val gameData: GameOAuthStatus = gameRepositories.getAccelerateRepo().get(key) ?: return
        var space: Any? = null
        try {
            // An appId that is not numeric is passed as null. Any exception here leaves space
            // null, and the event is still sent with spaceAD null.
            val adLogJSONObject: JSONObject? = slsLogger
                .buildAdLogJSON(gameData.appId?.toLongOrNull())
            space = adLogJSONObject?.getJsonValue("space_id")
        } catch (ignore: Exception) {
        }
        // The page path comes from the current top activity, and result_type is the "Success" or
        // "Failure" passed in by the caller.
        AnalyticsEventBuilder().apply {
            setPath(activity.getActivityPage())
            setAction("DownloadResult")
            setType("Game")
            setIdentify(gameData.appId)
            putParam("spaceAD", space)
            putParam("result_type", result)
        }.logResult()
    }
}
