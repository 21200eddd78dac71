/*
 * Keeps a cached plugin list and drives each plugin's setup against the sandbox and the device. It
 * checks GMS and permission prerequisites, reports install status and permission options, and
 * starts, pauses or cancels download tasks. Download tasks and their listeners share one key, the
 * plugin package name. loadPlugins fills the `plugins` cache from the repository and falls back to
 * a built-in list when the request fails. startDownload stores listeners in `taskListeners`, and
 * stopDownload and removeDownloadTask detach and remove them.
 */
package com.zenlelix.rocket.component.tapbox.feature.plugins.helper

import android.os.Build
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.commonlibrary.bean.ext.getPackageName
import com.zenlelix.rocket.commonlibrary.bean.game.GameBean
import com.zenlelix.rocket.commonlibrary.download.DownloadListener
import com.zenlelix.rocket.commonlibrary.download.DownloadRequest
import com.zenlelix.rocket.commonlibrary.download.DownloadState
import com.zenlelix.rocket.commonlibrary.download.DownloadTask
import com.zenlelix.rocket.commonlibrary.download.DownloadRepository
import com.zenlelix.rocket.commonlibrary.global.BoosterState2
import com.zenlelix.rocket.commonlibrary.network.Result2
import com.zenlelix.rocket.commonlibrary.protocol.log.AnalyticsEventBuilder
import com.zenlelix.rocket.commonlibrary.sandbox.SandboxEnvironment
import com.zenlelix.rocket.BuildConfig
import com.zenlelix.rocket.component.tapbox.R
import com.zenlelix.rocket.component.tapbox.info.InstallStatus
import com.zenlelix.rocket.component.tapbox.info.PermissionInfo
import com.zenlelix.rocket.component.tapbox.info.PermissionType
import com.zenlelix.rocket.component.tapbox.info.PluginInfo
import com.zenlelix.rocket.component.tapbox.info.PluginInfo.PluginSource
import com.zenlelix.rocket.component.tapbox.repo.TapBoxRepo
import com.zenlelix.rocket.component.tapbox.repo.bean.TapBoxPluginBean
import com.zenlelix.rocket.component.tapbox.repo.bean.TapBoxPluginListBean
import com.zenlelix.rocket.packagemanager.TapPackageManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.single
import org.kodein.di.instance
import java.io.File

object TapBoxPluginHelper {

    /**
     * Plugins cache
     */
    var plugins: List<PluginInfo>? = null

    internal val sandboxEnvironment: SandboxEnvironment by BaseApplication.instance.di.instance()
    private val downloadManager: DownloadRepository by BaseApplication.instance.di.instance()
    /**
     * One listener per package name; startDownload adds entries, and stopDownload and
     * removeDownloadTask remove them.
     */
    internal val taskListeners = hashMapOf<String, DownloadListener>()

    /**
     * 删除[plugin]的下载任务
     * @param plugin
     */
    fun removeDownloadTask(plugin: PluginInfo) {
        // With no task for this package there is nothing to detach or cancel, so the call does
        // nothing.
        val task = downloadManager.getTask(plugin.packageName)
        if (task != null) {
            taskListeners.remove(plugin.packageName)?.also {
                task.removeListener(it)
            }
            // The stored listener is detached first, then the task is cancelled by its tag, which
            // is the package name.
            downloadManager.cancelByTag(plugin.packageName)
        }
    }

    /**
     * 检查插件安装周期.
     * @param plugins Install plugin list
     * @param gameInfo Launch game
     * @return 插件安装结果
     * @see[InstallCheckResult]
     */
    fun checkPrerequisites(
        plugins: List<PluginInfo>,
        gameInfo: GameBean
    ): InstallCheckResult {
        // The GMS check runs first, so a missing GMS plugin is reported even when permissions are
        // also missing.
        val hasAllGmsInstalled = isGmsReady(plugins)
        if (!hasAllGmsInstalled) return InstallCheckResult.GMS_NOT_INSTALLED

        val isGameInTapBoxEnv = sandboxEnvironment.isInstalled(gameInfo.getPackageName() ?: "")
        // The permission checks apply only when the game is installed in the sandbox; otherwise
        // the result is PASS.
        if (isGameInTapBoxEnv) {
            val isEnablePermission = sandboxEnvironment.isEnabled()
            if (!isEnablePermission) return InstallCheckResult.EXT_PERMISSION_NOT_GRANTED
            // 已加入tapbox环境
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // 是否需要悬浮窗权限
                val hasFloatPermission = com.blankj.utilcode.util.PermissionUtils.isGrantedDrawOverlays()
                // Only an explicit false blocks; this check runs on API 23 and above only.
                if (hasFloatPermission == false) return InstallCheckResult.EXT_PERMISSION_NOT_GRANTED
            }
        }
        return InstallCheckResult.PASS
    }

    /**
     * Values are returned in check order: GMS first, then extra permissions, then PASS.
     */
    enum class InstallCheckResult {
        GMS_NOT_INSTALLED, // gms未准备就绪
        EXT_PERMISSION_NOT_GRANTED,// 额外权限未授权
        PASS, // 检测通过
    }

    /**
     * 根据插件的安装情况，构建权限引导项
     * AUTO_START : 自启权限
     * FLOATING_WINDOW : 悬浮窗权限
     * @param plugin 插件信息
     * @return Plugin Option infos
     */
    fun buildPluginOptions(plugin: PluginInfo): List<PermissionInfo> {
        val optionInfos = mutableListOf<PermissionInfo>()

        // Only EXT plugins installed on the device get options; any other plugin yields an empty
        // list.
        if (plugin.type == PluginSource.EXT) {
            val isInstall = TapPackageManager.lazyInstance.isPackageInstalled(plugin.packageName, false)
            if (isInstall) {
                // The granted flag is the same sandboxEnvironment.isEnabled() value that
                // checkPrerequisites tests.
                optionInfos.add(PermissionInfo(PermissionType.AUTO_START, plugin.packageName, sandboxEnvironment.isEnabled()))
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // The floating-window entry names the host application id and reads overlay
                    // permission for the current app, on API 23 and above.
                    optionInfos.add(
                        PermissionInfo(
                            PermissionType.FLOATING_WINDOW,
                            BoosterState2.getAppBuildConfig()?.applicationId ?: "",
                            android.provider.Settings.canDrawOverlays(
                                BaseApplication.instance
                            )
                        )
                    )
                }
            }
        }

        return optionInfos
    }

    /** Whether every GMS plugin in [plugins] is installed in the sandbox. */
    fun isGmsReady(plugins: List<PluginInfo>): Boolean {
        // A list without GMS entries counts as ready; for example, a list holding only EXT plugins
        // returns true.
        val formatList = plugins.filter { it.type == PluginSource.GMS }
        if (formatList.isNotEmpty()) {
            return formatList.all { sandboxEnvironment.isAppInstalled(it.packageName) }
        }
        return true
    }

    fun getInstallStatus(plugin: PluginInfo): InstallStatus {
        // Non-EXT plugins are looked up inside the sandbox, EXT plugins on the device.
        val isLocalPackageInfo = plugin.type != PluginSource.EXT
        // Non-EXT plugins being installed report INSTALLING without any package lookup.
        // Other or EXT plugins go on to read package info, and only non-EXT lookups use the
        // cache.
        val pkgInfo = if (isLocalPackageInfo && !sandboxEnvironment.isNotInstalling(plugin.packageName)) {
            return InstallStatus.INSTALLING
        } else {
            // Any exception from the lookup becomes null and is reported as NOT_INSTALLED.
            runCatching {
                TapPackageManager.lazyInstance.getPackageInfo(plugin.packageName, 0, inTapBox = isLocalPackageInfo)
            }.getOrNull()
        }
        // For example, an installed versionCode of 3 against a plugin versionCode of 5 gives
        // CAN_UPDATE; 5 or higher gives INSTALLED.
        return if (pkgInfo == null) InstallStatus.NOT_INSTALLED
        else if (pkgInfo.versionCode < plugin.versionCode) InstallStatus.CAN_UPDATE
        else {
            // Once the plugin counts as installed, any leftover download task for it is cancelled.
            downloadManager.cancelByTag(plugin.packageName)
            InstallStatus.INSTALLED
        }
    }

    /**
     * 将请求结果转换为插件列表，请求失败时抛出异常
     */
    class PluginListFlow(
        private val flow: Flow<Result2<TapBoxPluginListBean>>
    ) : Flow<List<TapBoxPluginBean>> {
        /**
         * Unwraps each Result2 before passing it downstream. A Failed result throws its throwable,
         * or a plain Exception when that is null. The throw ends collection and reaches the catch
         * in loadPlugins.
         */
        class PluginListMapper(
            private val collector: FlowCollector<List<TapBoxPluginBean>>
        ) : FlowCollector<Result2<TapBoxPluginListBean>> {
            override suspend fun emit(value: Result2<TapBoxPluginListBean>) {
                val list = when (value) {
                    is Result2.Failed -> throw value.throwable ?: Exception()
                    is Result2.Success -> value.value.plugins
                }
                collector.emit(list)
            }
        }

        override suspend fun collect(collector: FlowCollector<List<TapBoxPluginBean>>) {
            flow.collect(PluginListMapper(collector))
        }
    }

    suspend fun loadPlugins(isRefresh: Boolean): List<PluginInfo> {
        if (plugins.isNullOrEmpty() || isRefresh) {
            // A fetch runs when the cache is empty or a refresh is asked for; otherwise the cached
            // list is returned unchanged.
            val upstream = PluginInfoFlow(PluginListFlow(TapBoxRepo.INSTANCE.fetchPluginList()))
                .catch {
                    // On any upstream error, the fallback emits an EXT sandbox-services entry and,
                    // in debug builds only, a GMS entry.
                    val fallbackList = arrayListOf(
                        PluginInfo(
                            packageName = "com.xd.sandboxservices",
                            name = BaseApplication.instance.getString(R.string.fcm_tags_sandbox_name),
                            icon = "",
                            versionCode = 1,
                            versionName = "1",
                            pkgSize = 0,
                            downloadUrl = "",
                            type = PluginSource.EXT
                        )
                    )
                    if (BuildConfig.DEBUG) {
                        fallbackList.add(
                            PluginInfo(
                                packageName = "com.google.android.gms",
                                name = BaseApplication.instance.getString(R.string.fcm_tags_plugin_gms),
                                icon = "",
                                versionCode = 1,
                                versionName = "1",
                                pkgSize = 80 * 1024,
                                downloadUrl = "https://files.example/compatible/com.google.android.2.apk",
                                type = PluginSource.GMS
                            )
                        )
                    }
                    emit(fallbackList)
                }
            // single() needs exactly one emitted list, and that list replaces the cache.
            plugins = upstream.single()
        }
        return plugins!!
    }

    /**
     * 如果没有下载任务，创建下载任务，并开始下载
     * 1. 有任务的情况下，重新设置监听，防止监听失效
     * 2. 没有任务的情况下，创建任务
     * 3. 任务处于等待或下载中状态时，不做处理
     * @param plugin 插件信息
     * @param isISP
     */
    suspend fun startDownload(plugin: PluginInfo, isISP: Boolean) {
        // An existing task for the package name is reused. Otherwise a task is created whose file
        // name is the package name, the version name and ".apk"; for example,
        // "com.xd.sandboxservices" with "1" gives "com.xd.sandboxservices1.apk". If creation
        // returns null, the method returns without doing anything.
        val installTask = downloadManager.getTask(plugin.packageName) ?: downloadManager.createTask(
            plugin.packageName,
            plugin.name,
            listOf(
                DownloadRequest(
                    plugin.downloadUrl,
                    plugin.packageName + plugin.versionName + ".apk",
                    fileSize = plugin.pkgSize * 1024
                )
            )
        ) ?: return
        // A pending or downloading task is left alone, so it is neither restarted nor given a
        // second listener.
        when (installTask.getState()) {
            DownloadState.PENDING,
            DownloadState.DOWNLOADING -> {
            }
            else -> {
                // getOrPut reuses the stored listener, so the same instance is attached again and
                // no new one is made.
                val listener = taskListeners.getOrPut(plugin.packageName) {
                    PluginTaskStateListener(
                        installTask,
                        plugin
                    )
                }
                installTask.addListener(listener)
                installTask.start()
            }
        }
    }

    suspend fun stopDownload(plugin: PluginInfo) {
        val task = downloadManager.getTask(plugin.packageName)
        if (task != null) {
            taskListeners.remove(plugin.packageName)?.also {
                task.removeListener(it)
            }
            // Pausing rather than cancelling keeps the task, so a later startDownload finds it
            // through getTask and restarts it.
            task.pause()
        }
    }

    internal fun logDownloadResult(
        plugin: PluginInfo,
        result: DownloadState,
    ) {
        // Only these four states are logged; any other state returns without an event.
        val resultType = when (result) {
            DownloadState.SUCCESS -> "Success"
            DownloadState.PAUSED -> "Interrupt"
            DownloadState.CANCELED -> "Cancel"
            DownloadState.FAILED -> "Failure"
            else -> return
        }
        // Sends one analytics event under the sandbox plugins path, with the plugin name as
        // identity and the mapped result type.
        AnalyticsEventBuilder().apply {
            setPath("/Sandbox/Plugins")
            setAction("DownloadResult")
            setType("Plugins")
            setIdentify(plugin.name)
            putParam("result_type", resultType)
            logResult()
        }
    }

    fun installPlugin(plugin: PluginInfo, installTask: DownloadTask) {
        TapPackageManager.lazyInstance.installApk(
            BaseApplication.instance,
            plugin.packageName,
            installTask.getDownloadInfos().first().let {
                // Takes the first download info and joins getUrl() and getFileName() as directory
                // and file name; first() throws if the task has no infos.
                File(it.getUrl(), it.getFileName()).absolutePath
            },
            inTapBox = plugin.type == PluginInfo.PluginSource.GMS
        )
    }

}
