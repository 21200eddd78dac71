/*
 * Holds the server availability flag from JSON and treats the server as available when the key is
 * absent.
 */
package com.zenlelix.rocket.commonlibrary.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ServerConfig(
    @SerialName("server_availability")
    val serverAvailability: Boolean = true
)
