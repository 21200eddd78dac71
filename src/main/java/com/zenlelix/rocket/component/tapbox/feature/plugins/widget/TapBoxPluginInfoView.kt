/*
 * A list card that shows one plugin's icon, name and permission summary, and runs that plugin's
 * download and install from a fetch button, a progress area and a more-actions button. bind stores
 * the PluginInfo and a caller-owned install-state LiveData; refreshViews then paints the card and
 * setupListeners attaches the view to the repository's DownloadTask for the package, wires the
 * clicks and subscribes with observeForever to the install state, the private download state and
 * GameInstallNotifier. Task callbacks are reduced to a coarse DownloadStatus, install events to an
 * InstallStatus, and either change re-renders the buttons. startDownload reuses, resumes or
 * recreates the task, and installs at once when a finished APK is still on disk.
 */
package com.zenlelix.rocket.component.tapbox.feature.plugins.widget

import android.annotation.SuppressLint
import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.base.clicks.ClickThrottle
import com.zenlelix.rocket.base.util.dpToPx
import com.zenlelix.rocket.base.util.getColorCompat
import com.zenlelix.rocket.base.util.hide
import com.zenlelix.rocket.base.util.makeInvisible
import com.zenlelix.rocket.base.util.show
import com.zenlelix.rocket.commonlibrary.bean.Image
import com.zenlelix.rocket.commonlibrary.booster.ResourceUtils
import com.zenlelix.rocket.commonlibrary.download.DownloadListener
import com.zenlelix.rocket.commonlibrary.download.DownloadRequest
import com.zenlelix.rocket.commonlibrary.download.DownloadState
import com.zenlelix.rocket.commonlibrary.download.DownloadTask
import com.zenlelix.rocket.commonlibrary.download.DownloadRepository
import com.zenlelix.rocket.commonlibrary.global.GameInstallNotifier
import com.zenlelix.rocket.commonlibrary.global.GameInstallNotifier.AppInstallData
import com.zenlelix.rocket.commonlibrary.global.GameInstallNotifier.InstallState
import com.zenlelix.rocket.commonlibrary.protocol.log.AnalyticsEventBuilder
import com.zenlelix.rocket.commonlibrary.sandbox.SandboxEnvironment
import com.zenlelix.rocket.component.tapbox.R
import com.zenlelix.rocket.component.tapbox.databinding.TapboxLayoutPluginInfoBinding
import com.zenlelix.rocket.component.tapbox.feature.plugins.PluginPermissionAdapter
import com.zenlelix.rocket.component.tapbox.feature.plugins.helper.TapBoxPluginHelper
import com.zenlelix.rocket.component.tapbox.info.DownloadStatus
import com.zenlelix.rocket.component.tapbox.info.InstallStatus
import com.zenlelix.rocket.component.tapbox.info.PluginInfo
import com.zenlelix.rocket.component.tapbox.info.PluginInfo.PluginSource
import com.zenlelix.rocket.packagemanager.TapPackageManager
import com.zenlelix.rocket.booster.launch.GameLauncher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.kodein.di.instance
import java.io.File
import java.lang.reflect.Proxy
import kotlin.math.max

/**
 * Implements DownloadListener so the view itself is registered on the task held in downloadTask;
 * each place that switches tasks removes the listener from the previous task first.
 */
@SuppressLint("SetTextI18n")
class TapBoxPluginInfoView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null) : FrameLayout(context, attributeSet), DownloadListener {

    /**
     * Set by bind and read by every click handler and update method, so bind must run before any
     * of them; being lateinit, an earlier read throws.
     */
    internal lateinit var pluginInfo: PluginInfo
    /**
     * Stays null until the repository has a task for this package; startDownload creates one on
     * demand.
     */
    private var downloadTask: DownloadTask? = null
    /**
     * Owned by the caller and may be shared; the view both reads it and writes it in
     * onInstallEvent, and bind may swap it for another instance.
     */
    private lateinit var installState: MutableLiveData<InstallStatus>
    private val downloadManager: DownloadRepository
    private val sandboxEnvironment: SandboxEnvironment

    /**
     * Inflated with attachToParent set to true, so the layout becomes a child of this FrameLayout.
     */
    private val binding = TapboxLayoutPluginInfoBinding.inflate(LayoutInflater.from(context), this, true)
    private val scope = CoroutineScope(Dispatchers.Main)
    /**
     * Holds the coarse download status that updateDownloadState derives from the task state; its
     * observer redraws the buttons.
     */
    private val downloadState = MutableLiveData<DownloadStatus>()
    private val permissionAdapter = PluginPermissionAdapter()

    /**
     * Defaults to a no-op, so the more button does nothing until setMoreAction is called.
     */
    private var moreAction: (PluginInfo) -> Unit = {}

    init {
        if (isInEditMode) {
            // The layout preview has no DI container, so both services are backed by a no-op proxy
            val proxy = Proxy.newProxyInstance(
                TapBoxPluginInfoView::class.java.classLoader,
                arrayOf(DownloadRepository::class.java, SandboxEnvironment::class.java)
            ) { _, _, _ -> Unit }
            this.downloadManager = proxy as DownloadRepository
            this.sandboxEnvironment = proxy as SandboxEnvironment
        } else {
            // Reading the by-delegated local right away makes Kodein resolve the instance during
            // construction, not on first use.
            val downloadManager: DownloadRepository by BaseApplication.instance.di.instance()
            this.downloadManager = downloadManager
            val sandboxEnvironment: SandboxEnvironment by BaseApplication.instance.di.instance()
            this.sandboxEnvironment = sandboxEnvironment
        }
        // The dp sizes are turned into pixels for this screen; the colours are the divider gray
        // and the primary blue.
        binding.pluginProgress.configure(
            context.dpToPx(3),
            context.getColorCompat(R.color.GB_Extension_Divider_Gray),
            context.getColorCompat(R.color.GB_Primary_TapBlue),
            context.dpToPx(2)
        )
        binding.pluginPermissionList.adapter = permissionAdapter
    }

    /**
     * The stored callback receives whatever pluginInfo is bound at the moment of the click, so it
     * can be set before or after bind.
     */
    fun setMoreAction(moreAction: (PluginInfo) -> Unit) {
        this.moreAction = moreAction
    }

    /**
     * pluginInfo and installState are assigned before refreshViews because every update method
     * reads both.
     */
    fun bind(pluginInfoVo: PluginInfo, installState: MutableLiveData<InstallStatus>) {
        this.pluginInfo = pluginInfoVo
        // The isInitialized check is needed on the first bind, when no previous LiveData exists to
        // detach from and a plain read would throw.
        if (this::installState.isInitialized && this.installState != installState) {
            this.installState.removeObserver(installStateObserver)
        }
        this.installState = installState
        refreshViews()
        setupListeners()
        // Auto-download starts only in NOT_INSTALLED; a plugin in CAN_UPDATE, or with a null
        // state, waits for a tap.
        if (pluginInfoVo.autoDownload && installState.value == InstallStatus.NOT_INSTALLED) {
            startDownload()
        }
    }

    /**
     * The task is looked up again on every bind because the package may have changed since the
     * last one.
     */
    private fun setupListeners() {
        downloadTask?.removeListener(this)
        downloadTask = downloadManager.getTask(pluginInfo.packageName)
        downloadTask?.addListener(this)
        // If the observer is not yet registered, the value written here is still delivered,
        // because observeForever pushes the latest value to a newly added observer.
        updateDownloadState(downloadTask)
        binding.pluginBtnFetch.setOnClickListener {
            if (ClickThrottle.isRapidClick()) return@setOnClickListener
            startDownload()
        }
        // Tapping the progress area toggles pause and resume; in any other task state the tap does
        // nothing.
        binding.pluginAreaProgress.setOnClickListener {
            if (ClickThrottle.isRapidClick()) return@setOnClickListener
            scope.launch {
                val task = downloadTask ?: return@launch
                when (task.getState()) {
                    DownloadState.DOWNLOADING -> task.pause()
                    DownloadState.PAUSED -> task.resume()
                    else -> Unit
                }
            }
        }
        binding.pluginBtnMoreAction.setOnClickListener {
            if (ClickThrottle.isRapidClick()) return@setOnClickListener
            moreAction.invoke(pluginInfo)
        }
        binding.pluginPermissionsContainer.setOnClickListener {
            if (ClickThrottle.isRapidClick()) return@setOnClickListener
            // The expanded flag is kept on pluginInfo, so updatePermissions keeps the list open on
            // every later refresh.
            pluginInfo.permissionExpanded = true
            binding.pluginPermissionsBar.hide()
            binding.pluginPermissionList.show()
        }
        // These observers are not tied to a lifecycle; onDetachedFromWindow removes the
        // install-state and notifier observers.
        installState.observeForever(installStateObserver)
        downloadState.observeForever(downloadStateObserver)
        GameInstallNotifier.addObserver(installEventObserver)
    }

    /**
     * Example: package com.example.app with versionName 1.2 gives the file name
     * com.example.app1.2.apk, and a pkgSize of 2048 is passed as 2048 * 1024 = 2097152. If
     * createTask returns null, nothing else happens.
     */
    private fun startDownload() {
        scope.launch {
            downloadTask?.removeListener(this@TapBoxPluginInfoView)
            val pkgName = pluginInfo.packageName
            var task = downloadManager.getTask(pkgName)
            if (task == null) {
                val fileName = "$pkgName${pluginInfo.versionName}.apk"
                task = downloadManager.createTask(pkgName, pluginInfo.name, listOf(DownloadRequest(pluginInfo.downloadUrl, fileName, pluginInfo.pkgSize * 1024))) ?: return@launch
            }
            downloadTask = task
            downloadTask?.addListener(this@TapBoxPluginInfoView)
            val currentTask = downloadTask ?: return@launch
            var isContinue = false
            // SUCCESS either installs or restarts; PENDING and DOWNLOADING leave the task alone
            // and log nothing; IDLE, PAUSED, FAILED and CANCELED resume through the helper.
            when (currentTask.getState()) {
                DownloadState.SUCCESS -> {
                    // 判断是否已经下载
                    val fileName = "$pkgName${pluginInfo.versionName}.apk"
                    val info = currentTask.getDownloadInfos()[0]
                    // The file path joins getUrl() as the parent with the file name, the same path
                    // that installPlugin builds.
                    if (info.getFileName() == fileName && File(info.getUrl(), info.getFileName()).exists()) {
                        // 已经下载了
                        installPlugin()
                        return@launch
                    }
                    // The finished file is gone or stale: drop the task and download again
                    currentTask.removeListener(this@TapBoxPluginInfoView)
                    // The old task is cancelled by its package-name tag before a new one is
                    // created under the same name.
                    downloadManager.cancelByTag(pluginInfo.packageName)
                    val newTask = downloadManager.createTask(pluginInfo.packageName, pluginInfo.name, listOf(DownloadRequest(pluginInfo.downloadUrl, "${pluginInfo.packageName}${pluginInfo.versionName}.apk", pluginInfo.pkgSize * 1024))) ?: return@launch
                    newTask.addListener(this@TapBoxPluginInfoView)
                    TapBoxPluginHelper.startDownload(pluginInfo, true)

                    val eventBuilder = AnalyticsEventBuilder()
                    eventBuilder.setPath("/Sandbox/Plugins")
                    eventBuilder.setAction("ButtonClick")
                    eventBuilder.setType("ClickDownload")
                    eventBuilder.setIdentify(pluginInfo.name)
                    // A restart after a lost file is always reported as a fresh download.
                    eventBuilder.putParam("is_continue_download", false)
                    eventBuilder.logClick()
                    downloadTask = newTask
                    return@launch
                }
                DownloadState.PENDING,
                DownloadState.DOWNLOADING -> return@launch
                else -> {
                    // Example: a paused task with 300 bytes already fetched is logged as a
                    // continued download, one with 0 bytes as a new one.
                    isContinue = currentTask.getCurrentBytes() > 0
                    TapBoxPluginHelper.startDownload(pluginInfo, false)
                }
            }

            val eventBuilder = AnalyticsEventBuilder()
            eventBuilder.setPath("/Sandbox/Plugins")
            eventBuilder.setAction("ButtonClick")
            eventBuilder.setType("ClickDownload")
            eventBuilder.setIdentify(pluginInfo.name)
            eventBuilder.putParam("is_continue_download", isContinue)
            eventBuilder.logClick()
        }
    }

    private val downloadStateObserver = Observer<DownloadStatus> {
        onDownloadStateChanged(it)
    }

    /**
     * Permissions are left untouched while a download is in progress, and rebuilt on every other
     * status.
     */
    private fun onDownloadStateChanged(state: DownloadStatus?) {
        if (state != DownloadStatus.DOWNLOADING) {
            updatePermissions()
        }
        updateMoreButton()
        updateDownloadButtons()
    }

    /**
     * Without a task or its first download info this returns quietly; the GMS flag tells the
     * package manager which kind of plugin is being installed.
     */
    private fun installPlugin() {
        val gms = pluginInfo.type == PluginSource.GMS
        val taskInfo = downloadTask?.getDownloadInfos()?.firstOrNull() ?: return
        val apkPath = File(taskInfo.getUrl(), taskInfo.getFileName()).absolutePath
        TapPackageManager.instance.installApk(context, pluginInfo.packageName, apkPath, gms)
    }

    private fun onInstallStateChanged(state: InstallStatus?) {
        updateMoreButton()
        updateDownloadButtons()
        updatePermissions()
    }

    private val installStateObserver = Observer<InstallStatus> {
        onInstallStateChanged(it)
    }

    private val installEventObserver = Observer<AppInstallData> {
        onInstallEvent(it)
    }

    /**
     * An event counts only if the package matches and its tapBox flag fits the source: tapBox
     * events go to GMS plugins, others to EXT plugins. Begin maps to INSTALLING, Installed to
     * INSTALLED, and every other state to NOT_INSTALLED.
     */
    private fun onInstallEvent(data: AppInstallData) {
        if (data.pkgName == pluginInfo.packageName
            && (data.tapBox && pluginInfo.type == PluginSource.GMS || !data.tapBox && pluginInfo.type == PluginSource.EXT)) {
            installState.value = when (data.installState) {
                InstallState.InstallBegin -> InstallStatus.INSTALLING
                InstallState.Installed -> {
                    // On the first move to INSTALLED the permission list is opened and the
                    // download status reset to STOP; this happens before installState changes, so
                    // the download observer still sees the old install state and the install
                    // observer then redraws again.
                    if (installState.value != InstallStatus.INSTALLED) {
                        pluginInfo.permissionExpanded = true
                        downloadState.value = DownloadStatus.STOP
                    }
                    InstallStatus.INSTALLED
                }
                else -> InstallStatus.NOT_INSTALLED
            }
        }
    }

    /**
     * A missing task and every non-running, non-finished state all become STOP.
     */
    private fun updateDownloadState(task: DownloadTask?) {
        when (task?.getState()) {
            DownloadState.DOWNLOADING,
            DownloadState.PENDING -> {
                downloadState.value = DownloadStatus.DOWNLOADING
            }
            DownloadState.SUCCESS -> {
                downloadState.value = DownloadStatus.DOWNLOADED
            }
            DownloadState.IDLE,
            DownloadState.PAUSED,
            DownloadState.FAILED,
            DownloadState.CANCELED -> {
                downloadState.value = DownloadStatus.STOP
            }
            null -> {
                downloadState.value = DownloadStatus.STOP
            }
        }
    }

    private fun refreshViews() {
        binding.pluginIcon.setImage(Image(pluginInfo.icon))
        binding.pluginName.text = pluginInfo.name
        updatePermissions()
        updateMoreButton()
        updateDownloadButtons()
    }

    /**
     * An installed GMS plugin always shows the more button. Otherwise the button shows when a task
     * exists and installation is not in progress, and is made invisible in all other cases.
     */
    private fun updateMoreButton() {
        val gms = pluginInfo.type == PluginSource.GMS
        if (TapPackageManager.instance.isPackageInstalled(pluginInfo.packageName, gms)
            && gms) {
            binding.pluginBtnMoreAction.show()
            return
        }
        // 判断下载和安装状态
        val task = downloadManager.getTask(pluginInfo.packageName)
        if (task != null && installState.value != InstallStatus.INSTALLING) {
            binding.pluginBtnMoreAction.show()
        } else {
            binding.pluginBtnMoreAction.makeInvisible()
        }
    }

    private fun updatePermissions() {
        // Only EXT plugins show permissions; any other source hides both the bar and the list.
        if (pluginInfo.type != PluginSource.EXT) {
            binding.pluginPermissionsBar.hide()
            binding.pluginPermissionList.hide()
            return
        }
        val permissions = TapBoxPluginHelper.buildPluginOptions(pluginInfo)
        permissionAdapter.list.clear()
        permissionAdapter.list.addAll(permissions)
        permissionAdapter.notifyDataSetChanged()
        if (permissions.isEmpty()) {
            binding.pluginPermissionsBar.hide()
            binding.pluginPermissionList.hide()
        } else {
            if (pluginInfo.permissionExpanded) {
                binding.pluginPermissionsBar.hide()
                binding.pluginPermissionList.show()
            } else {
                binding.pluginPermissionsBar.show()
                binding.pluginPermissionList.hide()
            }
            // Example: with 2 ungranted permissions the title is the tips text followed by the
            // count string formatted with 2, and only that appended part is blue, because the span
            // starts at the tips length.
            val count = permissions.count { !it.granted }
            if (count > 0) {
                val spannable = SpannableStringBuilder(ResourceUtils.getString(R.string.tapbox_plugin_need_permission_tips))
                val color = ContextCompat.getColor(context, R.color.GB_Primary_TapBlue)
                val span = ForegroundColorSpan(color)
                val start = spannable.length
                spannable.append(ResourceUtils.getString(R.string.tapbox_plugin_not_grant_all_permissions, count))
                spannable.setSpan(span, start, spannable.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                binding.pluginPermissionBarTitle.text = spannable
            } else {
                binding.pluginPermissionBarTitle.text = ResourceUtils.getString(R.string.tapbox_plugin_grant_all_permissions)
            }
        }
    }

    /**
     * The DOWNLOADING status takes priority over the install state; only then are the progress
     * group and speed shown.
     */
    private fun updateDownloadButtons() {
        if (downloadState.value == DownloadStatus.DOWNLOADING) {
            binding.pluginBtnFetch.makeInvisible()
            binding.pluginGroupProgress.show()
            binding.pluginTvInstalled.makeInvisible()
            binding.pluginTvInstalling.makeInvisible()
            val speeds = GameLauncher.formatSpeed(downloadTask?.getSpeed() ?: 0L)
            // Example: 512 of 2048 bytes gives 0.25; a total of 0 is raised to 1 by max, so
            // progress reads 0 instead of dividing by zero.
            val progress = downloadTask?.run {
                getCurrentBytes() / max(getTotalBytes().toFloat(), 1f)
            } ?: 0f
            // The first entry of the formatted speed goes to the number view and the second to the
            // unit view.
            binding.pluginTvSpeed.text = speeds[0]
            binding.pluginTvSpeedUnit.text = speeds[1]
            binding.pluginProgress.progress = progress
        } else {
            when (installState.value) {
                InstallStatus.NOT_INSTALLED -> {
                    binding.pluginBtnFetch.show()
                    binding.pluginGroupProgress.makeInvisible()
                    binding.pluginTvInstalled.makeInvisible()
                    binding.pluginTvInstalling.makeInvisible()
                    // The same fetch button reads Install once the file is downloaded and Download
                    // before that; startDownload handles both cases.
                    if (downloadState.value == DownloadStatus.DOWNLOADED) {
                        binding.pluginBtnFetch.setText(R.string.alertGameDownloadButtonTextInstall)
                    } else {
                        binding.pluginBtnFetch.setText(R.string.myGamesListButtonTextBoostingDownload)
                    }
                }
                InstallStatus.INSTALLING -> {
                    binding.pluginBtnFetch.makeInvisible()
                    binding.pluginGroupProgress.makeInvisible()
                    binding.pluginTvInstalled.makeInvisible()
                    binding.pluginTvInstalling.show()
                }
                InstallStatus.INSTALLED -> {
                    binding.pluginBtnFetch.makeInvisible()
                    binding.pluginGroupProgress.makeInvisible()
                    binding.pluginTvInstalled.show()
                    binding.pluginTvInstalling.makeInvisible()
                }
                InstallStatus.CAN_UPDATE -> {
                    binding.pluginBtnFetch.show()
                    binding.pluginGroupProgress.makeInvisible()
                    binding.pluginTvInstalled.makeInvisible()
                    binding.pluginTvInstalling.makeInvisible()
                    binding.pluginBtnFetch.setText(R.string.tap_booster_update)
                }
                // Before any install state is known, every control in this area is hidden.
                null -> {
                    binding.pluginBtnFetch.makeInvisible()
                    binding.pluginGroupProgress.makeInvisible()
                    binding.pluginTvInstalled.makeInvisible()
                    binding.pluginTvInstalling.makeInvisible()
                }
            }
        }
    }


    /**
     * Only the observers and listener that reach outside the view are dropped here; a later bind
     * registers them again.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        GameInstallNotifier.removeObserver(installEventObserver)
        if (this::installState.isInitialized) {
            installState.removeObserver(installStateObserver)
        }
        downloadTask?.removeListener(this)
    }

    /**
     * Byte-level progress is not used directly; the bar and speed are read from the task whenever
     * the buttons are redrawn.
     */
    override fun onProgress(task: DownloadTask, progress: Long, total: Long, speed: Long) {

    }

    /**
     * Each callback writes downloadState, and LiveData notifies its observers on every setValue
     * even when the value is unchanged, so the progress and speed are redrawn on each state
     * report.
     */
    override fun onStateChanged(task: DownloadTask) {
        updateDownloadState(task)
    }
}
