/*
 * Serializable network details: carrier and connect_type codes plus an IP, each null when the key
 * is missing.
 */
package com.zenlelix.rocket.commonlibrary.bean.ad

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

@Serializable
data class Network(
    val carrier: Int? = null,
    @SerialName("connect_type")
    val connectType: Int? = null,
    val ip: String? = null
)
