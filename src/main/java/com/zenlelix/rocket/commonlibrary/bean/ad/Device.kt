package com.zenlelix.rocket.commonlibrary.bean.ad

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The device part of an ad request. Times are in seconds.
 */
@Serializable
data class Device(
    @SerialName("android_id")
    val androidId: String? = null,
    val brand: String? = null,
    val country: String? = null,
    val model: String? = null,
    @SerialName("carrier_type")
    val carrierType: Int? = null,
    @SerialName("elapsed_time")
    val elapsedTime: Long? = null,
    val language: String? = null,
    val os: String? = null,
    val osv: Int? = null,
    val osversion: String? = null,
    @SerialName("server_time")
    val serverTime: Long? = null,
    @SerialName("screen_height")
    val screenHeight: Int? = null,
    @SerialName("screen_width")
    val screenWidth: Int? = null,
    @SerialName("server_now")
    val serverNow: Long? = null,
    @SerialName("tap_user_id")
    val tapUserID: String? = null,
    @SerialName("udid_md5")
    val udidMd5: String? = null
)
