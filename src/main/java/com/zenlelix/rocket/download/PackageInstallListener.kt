package com.zenlelix.rocket.download

/**
 * 外部应用安装监听器
 */
interface PackageInstallListener {
    /**
     * 外部应用安装完成回调
     *
     * @param task 下载任务信息
     */
    fun onPackageInstalled(task: DownloadInfo)
}
