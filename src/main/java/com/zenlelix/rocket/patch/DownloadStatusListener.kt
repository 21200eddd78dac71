/*
 * Reacts to download status changes, but only for AppDetailTask items with a file name; other
 * statuses and types are ignored. A successful download goes to the installer, and a failure shows
 * the error in a toast. Both outcomes send a DownloadResult analytics event. When a log is cached
 * for the task, they also send a log action, chosen by what d.d returns for the file name. On
 * failure the task's status also gets a formatted error code, and the download path when the cause
 * is not a server error. The same error code is added to the failure action.
 */
package com.zenlelix.rocket.patch

import com.blankj.utilcode.util.d
import com.taptap.compat.account.base.utils.app.activity.AppUtils
import com.brirorex.analytics.AnalyticsEvent
import com.zenlelix.rocket.application.App
import com.zenlelix.rocket.commonlibrary.oauth.OAuthGameInfoCache
import com.zenlelix.rocket.commonlibrary.action.AnalyticsRouter
import com.zenlelix.rocket.commonlibrary.utils.AppNameUtils
import com.zenlelix.rocket.installer.AppInstaller
import com.zenlelix.rocket.tap.log.LogCache
import com.zenlelix.rocket.utils.ToastUtils
import app.download.AppDetailTask
import app.download.Identifiable
import download.sdk.status.DownloadError
import download.sdk.status.DownloadListener
import download.sdk.status.DownloadStatus
import app.network.error.ServerErrorException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.util.Locale

class DownloadStatusListener : DownloadListener {
    override fun onDownloadStatus(info: Identifiable, status: DownloadStatus, error: DownloadError?) {
        when (status) {
            DownloadStatus.STATUS_SUCCESS -> {
                // The task's own current status must also be success, or nothing is installed or
                // reported.
                if (info !is AppDetailTask || info.getCurrentStatus() != DownloadStatus.STATUS_SUCCESS) {
                    return
                }
                val fileName = info.fileName ?: return
                AppInstaller.instance.install(App.app, fileName, info)
                reportResult(fileName, "Success")
                // Installing and the DownloadResult event do not need a cached log; only the log
                // actions below do.
                val log = LogCache.cache.getLog(info.identifier) ?: return
                val patch = d.d(fileName)
                if (patch) {
                    AnalyticsRouter.sendLogAction(log.patchSuccessAction)
                } else {
                    AnalyticsRouter.sendLogAction(log.successAction)
                }
            }
            DownloadStatus.STATUS_FAILED -> {
                if (info !is AppDetailTask) {
                    return
                }
                val fileName = info.fileName ?: return
                if (error != null) {
                    // The toast is launched in GlobalScope on the dispatcher from Dispatchers.c(),
                    // and the listener does not wait for it.
                    GlobalScope.launch(Dispatchers.c()) {
                        ToastUtils.showToast(error.toString())
                    }
                }
                reportResult(fileName, "Failure")
                val log = LogCache.cache.getLog(info.identifier) ?: return
                val status = info.status

                val errorCode = info.errorCode
                // Example: errorCode 42 gives "0042", or "10042" when status.priority is
                // non-empty; a null or empty priority keeps "0042", and 12345 keeps all five
                // digits. Zero or negative codes give null, so no errorCode param is added.
                val errorCodeStr = if (errorCode <= 0) {
                    null
                } else {
                    val code = String.format(Locale.US, "%04d", errorCode)
                    status.priority?.isNotEmpty()?.let {
                        if (it) {
                            "1${code}"
                        } else code
                    } ?: code
                }

                status.children = errorCodeStr

                kotlin.runCatching {
                    // A cause of type ServerErrorException skips both the save path and the
                    // failure action. runCatching swallows any exception thrown in this block.
                    if (error?.cause !is ServerErrorException) {
                        status.savePath = info.path
                        val ex = d.d(fileName)
                        if (ex) {
                            val patchFailureAction = log.patchFailureAction.apply {
                                if (errorCodeStr != null) this?.params?.put("errorCode", errorCodeStr)
                            }
                            AnalyticsRouter.sendLogAction(patchFailureAction)
                        } else {
                            val logFailureAction = log.failureAction.apply {
                                if (errorCodeStr != null) this?.params?.put("errorCode", errorCodeStr)
                            }
                            AnalyticsRouter.sendLogAction(logFailureAction)
                        }
                    }
                }
            }
            else -> {
            }
        }
    }

    /**
     * Sends nothing if there is no current activity or no cached OAuth game for the file name.
     */
    private fun reportResult(path: String, resultType: String) {
        val activity = AppUtils.getActivity() ?: return
        val authGame = OAuthGameInfoCache.getInstance().getOAuthGame(path) ?: return
        val event = AnalyticsEvent()
        event.setPageName(AppNameUtils.getPageName(activity))
        event.setEventName("DownloadResult")
        event.setScreenType("Game")
        event.setObjectId(authGame.appId)
        event.putExtra("result_type", resultType)
        event.send()
    }
}
