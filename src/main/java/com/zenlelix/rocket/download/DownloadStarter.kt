/*
 * Declares the entry point that launches a game download and reports its progress to a
 * DownloadListener.
 */
package com.zenlelix.rocket.download

import android.content.Context

/**
 * 下载启动接口
 */
interface DownloadStarter {
    fun startDownload(
        context: Context,
        url: String,
        md5: String,
        length: Long,
        gameName: String,
        packageNames: List<String>,
        listener: DownloadListener
    )
}
