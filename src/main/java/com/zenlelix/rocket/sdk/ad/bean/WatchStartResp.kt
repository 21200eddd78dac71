/*
 * Serializable reply to a watch start call, carrying a numeric check code, expiry time and server
 * time.
 */
package com.zenlelix.rocket.sdk.ad.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class WatchStartResp(
    @SerialName("check_code")
    val checkCode: Long,
    @SerialName("expire_time")
    val expireTime: Long,
    @SerialName("server_time")
    val serverTime: Long,
)
