/*
 * Serializable update-package description; every field has a default, so missing JSON keys decode
 * to empty strings or zero size.
 */
package com.zenlelix.rocket.updateutil

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UpdateApkInfo(
    val title: String = "",
    val url: String = "",
    @SerialName("ver_num") val versionName: String = "",
    val md5: String = "",
    @SerialName("change_log") val changeLog: String = "",
    val size: Long = 0
)
