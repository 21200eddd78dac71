package com.zenlelix.rocket.download

/**
 * 下载任务信息
 */
class DownloadInfo(
    // 任务id, 用于查询
    val taskId: Long,

    // 下载地址, 用于查询
    val url: String,
    // 文件md5, 用于文件命名
    val md5: String?,
    // 文件总大小
    val length: Long?,
    // 游戏名称
    val gameName: String?,

    // 该游戏文件可能对应的多个包名
    // 用于匹配安装广播中的包名
    val packageNames: List<String>?,
)
