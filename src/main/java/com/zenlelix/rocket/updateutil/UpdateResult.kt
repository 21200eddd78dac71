/*
 * Holds the update server's JSON fields, each with a default so a response missing keys still
 * deserializes; every SerialName equals its property name.
 */
package com.zenlelix.rocket.updateutil

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Defaults such as VersionCode 1 and ApkSize 2048 reach the parser whenever the key is absent.
 */
@Serializable
data class UpdateResult (
    @SerialName("VersionCode")
    val VersionCode: Int = 1,
    @SerialName("VersionName")
    val VersionName: String = "0.0.1",
    @SerialName("ModifyContent")
    val ModifyContent: String = "",
    @SerialName("ModifyContentMD")
    val ModifyContentMD: String = "",
    @SerialName("MaintenanceContent")
    val MaintenanceContent: String = "",
    @SerialName("MaintenanceContentMD")
    val MaintenanceContentMD: String = "",
    @SerialName("AppStore")
    val AppStore: String = "",
    @SerialName("DownloadUrl")
    val DownloadUrl: String = "",
    @SerialName("ApkSize")
    val ApkSize: Long = 2048,
    @SerialName("ApkMd5")
    val ApkMd5: String = ""
){}
