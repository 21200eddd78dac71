package com.zenlelix.rocket.component.tapbox.repo.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 插件数据
 */
@Serializable
data class TapBoxPluginBean(
    // 插件包包名
    @SerialName("pkg_name")
    val pkgName: String = "",
    // 插件名
    @SerialName("name")
    val name: String = "",
    @SerialName("icon")
    val icon: String = "",
    // 下载地址
    @SerialName("download_url")
    val downloadUrl: String = "",
    // 升级包大小
    @SerialName("pkg_size")
    val pkgSize: Long = 0L,
    // 插件版本名
    @SerialName("ver_name")
    val verName: String = "",
    // 插件版本号
    @SerialName("ver_num")
    val verNum: Int = 0
)
