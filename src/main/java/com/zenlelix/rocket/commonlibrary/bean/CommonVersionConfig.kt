/*
 * Holds two lists of download entries; cnDownload is read from the JSON key download_cn.
 */
package com.zenlelix.rocket.commonlibrary.bean

import com.zenlelix.rocket.commonlibrary.bean.config.DownloadConfigItem
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Absent keys give empty lists rather than null.
 */
@Serializable
data class CommonVersionConfig(
    val download: List<DownloadConfigItem> = arrayListOf(),
    @SerialName("download_cn")
    val cnDownload: List<DownloadConfigItem> = arrayListOf(),
)
