/*
 * Describes one download rule with a version range, a priority key, a tip and a whitelist,
 * readable by Gson and kotlinx serialization.
 */
package com.zenlelix.rocket.commonlibrary.bean.config

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/**
 * When no level is supplied, it defaults to DownloadPriority.Normal's key.
 */
@Serializable
data class DownloadConfigItem(
    @Expose
    @SerializedName("startVersion")
    val startVersion: Long = 0,
    @Expose
    @SerializedName("endVersion")
    val endVersion: Long = 0,
    @Expose
    @SerializedName("level")
    val level: String = DownloadPriority.Normal.key,
    @Expose
    @SerializedName("tip")
    val tip: String = "",
    @Expose
    @SerializedName("whiteList")
    val whiteList:List<String> = arrayListOf()
)
