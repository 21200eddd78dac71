/*
 * Wraps a downloader-model task in BaseDownloadTask and exposes it as the common library's
 * DownloadTask.
 */
package com.zenlelix.rocket.support.download.service

internal class DownloadTask(task: com.zenlelix.rocket.downloader.model.DownloadTask) : BaseDownloadTask(task), com.zenlelix.rocket.commonlibrary.download.DownloadTask
