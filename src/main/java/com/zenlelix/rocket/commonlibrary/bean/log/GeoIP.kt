/*
 * Holds one IP geolocation record for kotlinx.serialization. Every field has a default, so absent
 * JSON keys still decode, and coordTime falls back to the current epoch milliseconds.
 */
package com.zenlelix.rocket.commonlibrary.bean.log

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GeoIP(
    val ip: String = "",
    @SerialName("country_code")
    val countryCode: String = "",
    val city: String = "",
    val country: String = "",
    @SerialName("time_zone")
    val timeZone: String = "",
    val longitude: String = "",
    val latitude: String = "",
    val coordTime: Long = System.currentTimeMillis()
)
