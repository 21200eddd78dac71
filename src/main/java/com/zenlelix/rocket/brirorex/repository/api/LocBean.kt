/*
 * Parsed result of CommApi.myloc; latitude and longitude arrive as strings, not numbers.
 */
package com.zenlelix.rocket.brirorex.repository.api

import androidx.annotation.Keep

@Keep
data class LocBean(
    val country: String,
    val city: String,
    val latitude: String,
    val longitude: String,
    val timeZone: String,
    val country_code: String,
    val continent_code: String,
    val ip: String
)
