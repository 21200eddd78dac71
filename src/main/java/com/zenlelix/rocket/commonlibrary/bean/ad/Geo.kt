/*
 * Serializable geolocation record; every property is nullable and defaults to null, so JSON
 * without these keys still decodes.
 */
package com.zenlelix.rocket.commonlibrary.bean.ad

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Geo (
    @SerialName("coord_time")
    private val coordTime: Long? = null,
    private val lat: Long? = null,
    private val lng: Long? = null,
    @SerialName("location_accuracy")
    private val locationAccuracy: Double? = null
)
