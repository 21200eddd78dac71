/*
 * Update-check response: update_type stays a raw Int defaulting to NO_UPDATE's value, and apk is
 * null when absent.
 */
package com.zenlelix.rocket.updateutil

import com.zenlelix.rocket.commonlibrary.bean.UpdateType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UpdateResp(
    @SerialName("update_type") val updateType: Int = UpdateType.NO_UPDATE.value,
    val apk: UpdateApkInfo? = null
)
