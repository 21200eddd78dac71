/*
 * Maps the JSON app_infos array onto tapAppInfoList, which stays null when the key is absent.
 */
package com.zenlelix.rocket.commonlibrary.bean.game.detail

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TapAppInfoResult(
    @SerialName("app_infos")
    val tapAppInfoList: List<TapAppInfo>? = null
)
