/*
 * Extension functions on GameBean that link a game to the download engine and the package manager.
 * Most lookups start from the AppDownload in the accelerate repo, found by package name. From it
 * they build a download key and look up the matching task in the download manager wrapper. Status,
 * byte counts, install state and click handling all come from that task and from the installed
 * package info. A click routes by status: active tasks pause, paused ones resume after the
 * mobile-data check, and finished ones install. Absent or failed ones pass through the download
 * dialog, mobile check, storage permission and install permission before the task is reset and
 * started.
 */
package com.zenlelix.rocket.download.action

import android.content.Context
import com.taptap.compat.download.DownloadManager as DownloadManagerWrapper
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.commonlibrary.action.AnalyticsRouter
import com.zenlelix.rocket.commonlibrary.bean.app.AppDownload
import com.zenlelix.rocket.commonlibrary.bean.ext.getPackageName
import com.zenlelix.rocket.commonlibrary.bean.ext.isSpecialRegion
import com.zenlelix.rocket.commonlibrary.bean.ext.isTapBox
import com.zenlelix.rocket.commonlibrary.bean.ext.toImage
import com.zenlelix.rocket.commonlibrary.bean.game.GameBean
import com.zenlelix.rocket.commonlibrary.booster.ChannelManager
import com.zenlelix.rocket.commonlibrary.booster.DownloadPriorityManager
import com.zenlelix.rocket.commonlibrary.permission.PermissionHelper
import com.zenlelix.rocket.commonlibrary.extension.findActivity
import com.zenlelix.rocket.commonlibrary.global.BoosterState2
import com.zenlelix.rocket.commonlibrary.levelutil.isLevel1
import com.zenlelix.rocket.commonlibrary.data.GameRepositoryProvider
import com.zenlelix.rocket.commonlibrary.sandbox.SandboxEnvironment
import com.zenlelix.rocket.commonlibrary.widget.gameactionbtn.download.DownloadDialogHelper
import com.zenlelix.rocket.commonlibrary.widget.gameactionbtn.download.InstallPermissionHelper
import com.zenlelix.rocket.commonlibrary.widget.gameactionbtn.download.MobileDownloadHelper
import com.zenlelix.rocket.commonlibrary.widget.gameactionbtn.gms.GmsAssistant
import com.zenlelix.rocket.packagemanager.TapPackageManager
import org.kodein.di.instance
import app.download.DownloadDetailTask
import app.download.DownloadInfo
import app.download.ObbFile
import app.download.TempDirProvider
import tap.download.task.DownloadStatus

// 下载信息
fun GameBean.hasDownloadTask(): Boolean {
    // True for every task status except STATUS_NONE, so failed, paused and finished tasks all
    // count; a game with no key or no task gets STATUS_NONE from getDownloadStatus.
    return getDownloadStatus() != DownloadStatus.STATUS_NONE
}

fun GameBean.isDownloading(): Boolean {
    return getDownloadStatus() == DownloadStatus.STATUS_DOWNLOADING
}

/**
 * Failed and none are grouped because handleDownloadClick and getInstallState treat both as a
 * fresh start.
 */
fun GameBean.isFailedOrNone(): Boolean {
    val status = getDownloadStatus()
    return status == DownloadStatus.STATUS_FAILED || status == DownloadStatus.STATUS_NONE
}

/**
 * This pauses rather than deletes, so the task and its bytes stay and a later click sees
 * STATUS_PAUSED and resumes; with no matching task nothing happens.
 */
fun GameBean.cancelDownload() {
    DownloadManagerWrapper.getInstance().findTask(getDownloadKey())?.also {
        DownloadManagerWrapper.getInstance().pause(it)
    }
}

/**
 * Unlike cancelDownload this deletes the task found by key; with no matching task nothing happens.
 */
fun GameBean.removeDownload() {
    DownloadManagerWrapper.getInstance().findTask(getDownloadKey())?.also {
        DownloadManagerWrapper.getInstance().delete(it)
    }
}

/**
 * The obb data is refreshed before the task is read so the install sees the current first obb. A
 * finished task is installed from its files; otherwise a TapBox game is installed from the
 * existing package, using an empty name if the package name is null.
 */
fun GameBean.installDownloaded() {
    updateObbUrl()
    val downInfo = DownloadManagerWrapper.getInstance().findTask(getDownloadKey())
    val context = DownloadManagerWrapper.getInstance().getContext() ?: return
    if (downInfo != null && downInfo.status == DownloadStatus.STATUS_SUCCESS) {
        TapPackageManager.getLazyInstance().installDownloadedApp(
            context,
            downInfo.displayName,
            downInfo,
            isTapBox()
        )
    } else if (isTapBox()) {
        TapPackageManager.getLazyInstance().installExistingApp(context, getPackageName() ?: "")
    }
}

/**
 * Status comes only from the task; a missing task gives STATUS_NONE.
 */
fun GameBean.getDownloadStatus(): DownloadStatus {
    val detailTask = DownloadManagerWrapper.getInstance().findTask(getDownloadKey())
    return detailTask?.status ?: DownloadStatus.STATUS_NONE
}

/**
 * Returns [total, downloaded, speed]; with no task all three stay 0, e.g. a game with no download
 * info gives [0, 0, 0].
 */
fun GameBean.getDownloadBytes(): LongArray {
    val config = DownloadManagerWrapper
    val info = longArrayOf(0, 0, 0)
    val downloadTask = config.getInstance().findTask(getDownloadKey())
    downloadTask?.also {
        info[0] = it.totalSize
        info[1] = it.downloadedSize
        info[2] = config.getInstance().getSpeed(it.identifier)
    }
    return info
}

fun GameBean.handleDownloadClick(context: Context, isHighPriority: Boolean) {
    val activity = context.findActivity()
    when (getDownloadStatus()) {
        // Downloading or pending tasks are paused, and any error from the pause is swallowed by
        // runCatching.
        DownloadStatus.STATUS_DOWNLOADING, DownloadStatus.STATUS_PENNDING -> {
            runCatching {
                cancelDownload()
            }
        }
        DownloadStatus.STATUS_NONE, DownloadStatus.STATUS_FAILED -> {
            // A TapBox game whose package has an update available is installed directly, with no
            // download.
            if (isTapBox() && TapPackageManager.getLazyInstance()
                    .isUpdateAvailable(getPackageName())
            ) {
                installDownloaded()
                return
            }
            // Without an activity the dialog and mobile-data checks still run, with a null
            // context.
            if (activity == null) {
                downloadCheck(null, true, isHighPriority)
                return
            }
            if (isSpecialRegion()) {
                // Only in a special region is the GMS assistant given the activity before the
                // checks.
                GmsAssistant.onTopActivity(activity)
            }
            downloadCheck(activity, true, isHighPriority)
        }
        DownloadStatus.STATUS_SUCCESS -> {
            runCatching {
                installDownloaded()
            }
        }
        // Resuming skips the download dialog and goes straight to the mobile-data confirmation.
        DownloadStatus.STATUS_PAUSED -> downloadCheck(activity, false, isHighPriority)
        else -> {}
    }
}

fun GameBean.updateObbUrl() {
    // Only the first obb is used; a null or empty obb list sends null for both md5 and name.
    val obb = getAppDownload()?.obbs?.let { if (it.isEmpty()) null else it[0] }
    DownloadManagerWrapper.getInstance().updateObb(getDownloadKey(), obb?.md5, obb?.name)
}

fun GameBean.getInstallState(context: Context, isHighPriority: Boolean = false): InstallState {
    // Any throwable from the package lookup is printed and the game is treated as not installed.
    val packageInfo = try {
        TapPackageManager.getLazyInstance().getPackageInfo(getPackageName(), 0, isHighPriority)
    } catch (e: Throwable) {
        e.printStackTrace()
        null
    }

    return when (getDownloadStatus()) {
        DownloadStatus.STATUS_DOWNLOADING -> InstallState.Downloading
        DownloadStatus.STATUS_PENNDING -> InstallState.Pending
        DownloadStatus.STATUS_PAUSED -> {
            // Example: installed versionCode 10 and offered 12 gives PauseUpdate; installed 12, or
            // nothing installed, gives Pause.
            if (packageInfo != null && packageInfo.versionCode < getVersionCode()) {
                InstallState.PauseUpdate
            } else {
                InstallState.Pause
            }
        }
        DownloadStatus.STATUS_SUCCESS -> {
            // A finished download with an older install, e.g. 10 against 12, is ExistedUpdate; an
            // equal or newer install is Running; no install is Existed.
            if (packageInfo != null && packageInfo.versionCode < getVersionCode()) {
                InstallState.ExistedUpdate
            } else if (packageInfo != null && packageInfo.versionCode >= getVersionCode()) {
                InstallState.Running
            } else {
                InstallState.Existed
            }
        }
        DownloadStatus.STATUS_NONE, DownloadStatus.STATUS_FAILED -> {
            // For a TapBox game with no usable task, this calls isUninstalling while the state is
            // being computed, and a true result reports UnInstalling before any version check.
            val sandboxEnvironment: SandboxEnvironment by BaseApplication.instance.di.instance()
            if (isTapBox() && sandboxEnvironment.isUninstalling(
                    context,
                    getPackageName() ?: ""
                )
            ) {
                InstallState.UnInstalling

            } else if (packageInfo != null && packageInfo.versionCode >= getVersionCode()) {
                InstallState.Running

            } else if (packageInfo != null && packageInfo.versionCode < getVersionCode()) {
                InstallState.Update

            } else {
                InstallState.NotInstalled
            }
        }
        else -> InstallState.NotInstalled
    }
}

/**
 * All four checks must pass: level 1, an update-type state, a version not ignored for this
 * package, and no high-priority download for this region flag. TapBox games query package info
 * with high priority.
 */
fun GameBean.needsUpdate(context: Context): Boolean {
    val state = getInstallState(context, isHighPriority = isTapBox())
    return ChannelManager.getLevel().isLevel1() &&
            (state == InstallState.Update || state == InstallState.ExistedUpdate || state == InstallState.PauseUpdate) &&
            !BoosterState2.isIgnoredVersion(getPackageName(), getVersionCode()) &&
            !DownloadPriorityManager.isHighPriority(isSpecialRegion())
}

fun GameBean.hasSplitApks(): Boolean {
    val gameRepositories: GameRepositoryProvider by BaseApplication.instance.di.instance()
    val pkgName = getPackageName() ?: return false
    // True only when the sandbox repo has this package and every path, the base apk plus each
    // non-empty split, exists as a file; missing app info gives false.
    return gameRepositories.getSandboxRepo().get(pkgName).value != null && TapPackageManager.getLazyInstance()
        .getApplicationInfo(pkgName, 0, false)?.let { pkgInfo ->
            val splits = pkgInfo.splitSourceDirs
            val list = arrayListOf(pkgInfo.sourceDir) // base apk
            if (!splits.isNullOrEmpty()) {
                // Null or empty split paths are dropped so only real paths are checked as files.
                splits.filterTo(list) { !it.isNullOrEmpty() }
            }
            val sandboxEnvironment: SandboxEnvironment by BaseApplication.instance.di.instance()
            sandboxEnvironment.allFilesExist(list)
        } ?: false
}

/**
 * False when the package name is null, the sandbox repo has no entry, or the entry is not enabled.
 */
fun GameBean.isSandboxEnabled(): Boolean {
    val pkgName = getPackageName() ?: return false
    val gameRepositories: GameRepositoryProvider by BaseApplication.instance.di.instance()
    return gameRepositories.getSandboxRepo().get(pkgName).value?.isEnabled() ?: false
}

/**
 * Sums the apk, every split and every obb; missing parts add nothing. Example: apk 100, splits 20
 * and 30, no obbs gives 150.
 */
fun GameBean.getTotalSize(): Long {
    var res = 0L
    getAppDownload()?.also { it.apk?.also { v -> res += v.size } }
    getAppDownload()?.splits?.forEach { res += it.size }
    getAppDownload()?.obbs?.forEach { res += it.size }
    return res
}

fun GameBean.getDownloadUrl(): String? {
    return getAppDownload()?.apk?.versionName
}

/**
 * 0 when there is no download info or apk.
 */
fun GameBean.getVersionCode(): Int {
    return getAppDownload()?.apk?.versionCode ?: 0
}

fun GameBean.getDownloadKey(): String? {
    // The TapBox flag is passed to the key builder; with no download info the key is null.
    return getAppDownload()?.getDownloadKey(isTapBox())
}

fun GameBean.getAppDownload(): AppDownload? {
    val gameRepositories: GameRepositoryProvider by BaseApplication.instance.di.instance()
    // Looked up again on every call, so each status query reads the repo's current entry; a null
    // package name returns null before the lookup.
    return gameRepositories.getAccelerateRepo().get(getPackageName() ?: return null)?.download
}

/**
 * With no download info this returns an empty task; the apk goes into the main item and the array
 * slots (part and file items) line up index by index with the splits and obbs.
 */
fun GameBean.toDownloadInfo(): DownloadDetailTask {
    return DownloadDetailTask().also {
        getAppDownload()?.also { rs ->
            it.customIdentifier = rs.buildApkKey(isTapBox())
            it.fallbackIdentifier = rs.buildAabKey(isTapBox())
            it.state.title = title
            // The group's total is the sum of its files' sizes set below.
            it.displayName = getPackageName()
            // The engine keeps the version code in priority (compared with the installed one).
            it.priority = getVersionCode()
            it.downloadUrl = getDownloadUrl()
            // A file's identifier holds its md5, as the download detail sets it.
            rs.apk?.also { v ->
                it.mainItem = TempDirProvider().also { md ->
                    md.setTotalBytes(v.size)
                    md.identifier = v.md5
                }
            }
            // Part items reuse an existing array or get one sized to the splits, so index i holds
            // split i.
            rs.splits?.also { sp ->
                it.partItems = it.partItems ?: arrayOfNulls(sp.size)
                sp.forEachIndexed { index, item ->
                    it.partItems[index] = TempDirProvider().also { md ->
                        md.setTotalBytes(item.size)
                        md.identifier = item.md5
                    }
                }
            }
            // File items follow the same rule for obbs, each tied to the game's package name.
            rs.obbs?.also { ob ->
                it.fileItems = it.fileItems ?: arrayOfNulls(ob.size)
                ob.forEachIndexed { index, item ->
                    it.fileItems[index] = ObbFile(getPackageName()).also { obb ->
                        obb.setTotalBytes(item.size)
                        obb.identifier = item.md5
                    }
                }
            }
        }
    }
}

// 安装相关
fun GameBean.checkAndInstall(context: Context?, result: () -> Unit, cancel: () -> Unit) {
    // Delegates to download with the caller's callbacks.
    download(context, result, cancel)
}

/**
 * The order is storage permission, analytics log, task lookup or build, install permission, state
 * reset and start, then result. Cancel is passed to both permission checks.
 */
private fun GameBean.download(context: Context?, result: () -> Unit = { }, cancel: () -> Unit = { }) {
    PermissionHelper.requestPermission("STORAGE", cancel = cancel) {
        val gameRepositories: GameRepositoryProvider by BaseApplication.instance.di.instance()
        val log = gameRepositories.getAccelerateRepo().readLog(getPackageName() ?: "")
        // Only new installs and updates send a tap log action, based on state computed with the
        // application context.
        when(getInstallState(BaseApplication.instance, isTapBox())) {
            InstallState.NotInstalled -> AnalyticsRouter.sendTapLogAction(log?.newDownload)
            InstallState.Update -> AnalyticsRouter.sendTapLogAction(log?.update)
            else -> {}
        }
        // An existing task is reused with its key and files; a new one is built only when none
        // matches.
        val apkInfo = DownloadManagerWrapper.getInstance().findTask(getDownloadKey()) ?: toDownloadInfo()
        InstallPermissionHelper.checkAndInstall(
            context,
            apkInfo,
            cancel
        ) {
            // The state is reset before starting, so earlier progress state is not carried over;
            // the game's title stays for the notification and the installer.
            apkInfo.state = DownloadInfo().also { it.title = apkInfo.state.title }
            DownloadManagerWrapper.getInstance().start(apkInfo)
            // Result runs once the start is requested, not when the download finishes.
            result()
        }
    }
}

// 下载
fun GameBean.downloadCheck(context: Context?, needNetCheck: Boolean, isHighPriority: Boolean) {
    // With the net check the download dialog comes first; both paths end with the mobile-data
    // confirmation and a download with no-op callbacks.
    if (needNetCheck) {
        DownloadDialogHelper.showDownloadDialog(context, this, isHighPriority) {
            MobileDownloadHelper.confirmMobileDownload(context) {
                download(context)
            }
        }
    } else {
        MobileDownloadHelper.confirmMobileDownload(context) {
            download(context)
        }
    }
}
