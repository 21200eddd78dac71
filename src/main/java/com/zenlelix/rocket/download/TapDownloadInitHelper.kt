/*
 * Sets up the shared download manager once and connects it to app-wide signals, so downloads react
 * to login, network, install and config changes. init builds a config with two threads, auto
 * retry, MD5 and patch bridges, notification and status callbacks, and an event reporter backed by
 * the API helper. It then registers observers on global config, install notifications, session
 * refresh and network availability. Each observer routes to a private handler that pauses, removes
 * or reconfigures downloads. pauseAll is shared by the session and network handlers, and
 * pausedOnMobileData is the only mutable state; calling init again registers a second set of
 * observers.
 */
package com.zenlelix.rocket.download

import android.content.Context
import com.blankj.utilcode.util.NetworkUtils
import com.google.gson.reflect.TypeToken
import com.taptap.compat.download.DownloadManager
import com.taptap.compat.download.config.DownloadConfig
import com.taptap.compat.download.report.EventReporter
import com.zenlelix.rocket.commonlibrary.action.AppActions
import com.zenlelix.rocket.commonlibrary.action.UserRouter
import com.zenlelix.rocket.commonlibrary.bean.GlobalConfig
import com.zenlelix.rocket.commonlibrary.bean.user.LoginInfo
import com.zenlelix.rocket.commonlibrary.booster.ToastUtils2
import com.zenlelix.rocket.commonlibrary.global.AppStateStore
import com.zenlelix.rocket.commonlibrary.global.GameInstallNotifier
import com.zenlelix.rocket.commonlibrary.global.GameInstallNotifier.AppInstallData
import com.zenlelix.rocket.commonlibrary.global.GameInstallNotifier.InstallState
import com.zenlelix.rocket.commonlibrary.network.IApiHelper
import com.zenlelix.rocket.commonlibrary.network.GsonProvider
import com.zenlelix.rocket.commonlibrary.user.LoginListener
import com.zenlelix.rocket.commonlibrary.user.TapAccountProvider
import com.zenlelix.rocket.download.impl.DownloadStatusCallback
import com.zenlelix.rocket.download.impl.Md5Bridge
import com.zenlelix.rocket.download.impl.PatchBridge
import com.zenlelix.rocket.packagemanager.TapPackageManager
import tap.download.task.DownloadStatus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object TapDownloadInitHelper {

    private var pausedOnMobileData = false

    fun init(context: Context) {
        DownloadManager.getInstance().apply {
            val config = DownloadConfig().apply {
                setDebugMode(false)
                setDbName("taptapdownload.db")
                setThreadCount(2)
                setAutoRetry(true)
                setDownloadLine("d1")
                setMd5Manager(Md5Bridge())
                setPatchManager(PatchBridge())
                setNotificationBuilder(DownloadNotificationProvider())
                setStatusDelegate(DownloadStatusCallback())
                setDownloadNetManager(object : EventReporter {
                    // Reporting is enabled only while an account is logged in; the other three
                    // methods hand signing, common-parameter encryption and logging to IApiHelper,
                    // and a null url is passed on as an empty string.
                    override fun isEnabled() = TapAccountProvider.INSTANCE.isLoggedIn()
                    override fun buildUrl(path: String, params: Map<String, String>) = IApiHelper.INSTANCE.buildSignature(path, params)
                    override fun addCommonParams(params: Map<String, String>) = IApiHelper.INSTANCE.encryptParams(params)
                    override fun report(enable: Boolean, header: Map<String, String>, requestMethod: String, url: String?) = IApiHelper.INSTANCE.logEvent(enable, header, requestMethod, url ?: "")
                })
            }
            initialize(context, config)
        }

        // observeForever takes no lifecycle owner, so these observers stay registered for the life
        // of the process; a null config reaches applyGlobalConfig and is ignored there.
        AppStateStore.globalConfig.observeForever {
            applyGlobalConfig(it)
        }

        GameInstallNotifier.addObserver {
            onInstallStateChanged(it)
        }

        UserRouter.getSessionService()?.addLoginListener(object : LoginListener {
            override fun onUserChanged(loginInfo: LoginInfo) {}
            // A session refresh pauses all active downloads and passes no callback.
            override fun onRefresh() {
                super.onRefresh()
                pauseAll()
            }
        })

        AppStateStore.networkAvailable.observeForever {
            onNetworkChanged(it)
        }
    }

    /**
     * Collects the tasks that are downloading or pending and pauses them on a background
     * coroutine. block runs on Main only when at least one task was paused, because takeIf turns
     * an empty list into null. Any exception is swallowed, and then block is skipped too.
     */
    fun pauseAll(block: (() -> Unit)? = null) {
        GlobalScope.launch {
            try {
                DownloadManager.getInstance().getAllTasks().filter {
                    it.status == DownloadStatus.STATUS_DOWNLOADING || it.status == DownloadStatus.STATUS_PENNDING
                }?.takeIf {
                    it.isNotEmpty()
                }?.forEach {
                    DownloadManager.getInstance().pause(it)
                }?.also {
                    launch(Dispatchers.Main) {
                        block?.invoke()
                    }
                }
            } catch (tr: Throwable) {}
        }
    }

    private fun onInstallStateChanged(data: AppInstallData) {
        when(data.installState) {
            InstallState.Installed -> {
                // Stale tasks are removed before the install-complete action runs.
                cancelStaleTasks(data.pkgName, data.tapBox)
                syncInstalledApp(data.pkgName, data.tapBox)
            }
            InstallState.UnInstalled -> {
                AppActions.uninstallGame(data.pkgName)
            }
            else -> {}
        }
    }

    // Removes the download tasks of a package whose version matches the installed one
    private fun cancelStaleTasks(pkgName: String, tapBox: Boolean) {
        try {
            // A task is removed when its priority equals the installed versionCode: with installed
            // 120, a task with priority 120 is removed and one with priority 121 stays.
            val versionCode = TapPackageManager.get().getPackageInfo(pkgName, 0, tapBox)?.versionCode
            DownloadManager.getInstance().getTasksByPkg(pkgName)?.forEach {
                if (it != null && versionCode == it.priority) {
                    DownloadManager.getInstance().removeTask(it, false)
                }
            }
        } catch (tr: Throwable) {}
    }

    private fun syncInstalledApp(pkgName: String, tapBox: Boolean) {
        // An empty package name skips the install-complete action.
        if (pkgName.isEmpty()) return
        AppActions.openInstallComplete(pkgName, tapBox)
    }

    private fun onNetworkChanged(enable: Boolean) {
        // Pauses and shows the toast only on the first true value after a false one (or after
        // startup), because pausedOnMobileData stays true until the flag or NetworkUtils.isMobileData() turns
        // false.
        if (enable && NetworkUtils.isMobileData()) {
            if (!pausedOnMobileData) {
                pauseAll {
                    ToastUtils2.showLongRes(R.string.xd_continue_with_non_wifi)
                }
            }
            pausedOnMobileData = true
        } else {
            // Any state that is unavailable or not on mobile data resets the flag. For example,
            // the sequence mobile, mobile, wifi, mobile pauses and shows the toast twice.
            pausedOnMobileData = false
        }
    }

    private fun applyGlobalConfig(config: GlobalConfig?) {
        // downloadLines holds a JSON object, and only its keys, in insertion order, become the
        // download lines: {"d1":"a","d2":"b"} gives [d1, d2]. Null keys are skipped. Malformed
        // JSON throws, the error is swallowed, and the existing lines are left unchanged.
        config?.downloadLines?.apply {
            try {
                GsonProvider.gson.fromJson<LinkedHashMap<String, String>>(
                    this,
                    object : TypeToken<LinkedHashMap<String, String>>() {}.type
                )?.also {
                    DownloadManager.getInstance().downloadConfig.setDownloadLines(arrayListOf<String>().apply {
                        it.entries.forEach {
                            this@apply.add(it.key ?: return@forEach)
                        }
                    })
                }
            } catch (tr: Throwable) {}
        }
    }

}
