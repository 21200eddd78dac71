/*
 * Tracks one plugin's download task and acts on its state changes. On PAUSED, CANCELED or FAILED
 * it logs the result, detaches itself and removes its taskListeners entry, keyed by package name.
 * On SUCCESS it logs, detaches and installs the plugin. lastState is updated after every callback
 * so that a repeated SUCCESS does not install twice.
 */
package com.zenlelix.rocket.component.tapbox.feature.plugins.helper

import com.zenlelix.rocket.commonlibrary.download.DownloadListener
import com.zenlelix.rocket.commonlibrary.download.DownloadState
import com.zenlelix.rocket.commonlibrary.download.DownloadTask
import com.zenlelix.rocket.commonlibrary.extension.logWarning
import com.zenlelix.rocket.component.tapbox.info.PluginInfo

internal class PluginTaskStateListener(
    task: DownloadTask,
    private val pluginInfo: PluginInfo
) : DownloadListener {

    /**
     * Seeded from the task at construction, so a task already in SUCCESS when the listener is
     * attached does not trigger an install.
     */
    private var lastState: DownloadState = task.getState()

    override fun onStateChanged(task: DownloadTask) {
        val newState = task.getState()
        logWarning("PluginHelper", "onStateChange $task $newState $lastState")
        when (newState) {
            DownloadState.PAUSED,
            DownloadState.CANCELED,
            DownloadState.FAILED -> {
                TapBoxPluginHelper.logDownloadResult(pluginInfo, newState)
                task.removeListener(this)
                TapBoxPluginHelper.taskListeners.remove(pluginInfo.packageName)
            }
            DownloadState.SUCCESS -> {
                TapBoxPluginHelper.logDownloadResult(pluginInfo, newState)
                task.removeListener(this)
                // Install only on the first transition into SUCCESS
                if (lastState != DownloadState.SUCCESS) TapBoxPluginHelper.installPlugin(pluginInfo, task)
            }
            else -> {}
        }
        // Runs after the branch above, so the SUCCESS check compares against the previous state.
        lastState = newState
    }

    override fun onProgress(
        task: DownloadTask,
        currentBytes: Long,
        totalBytes: Long,
        speed: Long
    ) = Unit
}
