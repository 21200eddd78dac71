/*
 * Holds the body of an ad request for kotlinx.serialization, with nested types for space, device,
 * geo, media and network. Every field is nullable and defaults to null, so an instance can be
 * built with any subset of fields.
 */
package com.zenlelix.rocket.commonlibrary.bean.ad

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The property filterAppIds maps to the key filter_project_ids. support_https is a nullable Int
 * rather than a Boolean.
 */
@Serializable
data class TapADRequest(
        @SerialName("ad_space")
        val adSpace: List<AdSpace>? = null,
        @SerialName("api_version")
        val apiVersion: String? = null,
        val device: Device? = null,
        val geo: Geo? = null,
        val media: Media? = null,
        val network: Network? = null,
        @SerialName("support_https")
        val support_https: Int? = null,
        @SerialName("request_id")
        val requestId: String? = null,
        @SerialName("filter_project_ids")
        val filterAppIds: List<Long>? = null
)
