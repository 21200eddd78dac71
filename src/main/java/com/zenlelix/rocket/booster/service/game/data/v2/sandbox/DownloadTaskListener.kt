/*
 * Watches a translation package download and, once the task reaches SUCCESS, hands the task and
 * its package bean to the server. Progress updates and every other state are ignored.
 */
package com.zenlelix.rocket.booster.service.game.data.v2.sandbox

import com.zenlelix.rocket.booster.service.game.data.v2.remote.bean.TranslatePackageBean
import com.zenlelix.rocket.commonlibrary.download.DownloadListener
import com.zenlelix.rocket.commonlibrary.download.DownloadState
import com.zenlelix.rocket.commonlibrary.download.DownloadTask

/**
 * Each listener is bound to one package bean, which is passed along unchanged with the finished
 * task.
 */
internal class DownloadTaskListener(
    private val outer: TapBoxTranslateServerImpl,
    private val bean: TranslatePackageBean
) : DownloadListener {

    override fun onStateChanged(task: DownloadTask) {
        when (task.getState()) {
            // Only SUCCESS is handled; the server reads the task's download infos.
            DownloadState.SUCCESS -> outer.notifyDownloadStatus(
                task,
                bean
            )
            else -> Unit
        }
    }

    override fun onProgress(task: DownloadTask, current: Long, total: Long, speed: Long) {}

}
