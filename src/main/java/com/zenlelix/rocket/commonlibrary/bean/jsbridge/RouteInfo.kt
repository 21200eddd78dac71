/*
 * Serializable route record: its string fields default to empty and optional defaults to false
 * when a field is missing.
 */
package com.zenlelix.rocket.commonlibrary.bean.jsbridge

import kotlinx.serialization.Serializable

@Serializable
data class RouteInfo(
    val name: String = "",
    val title: String = "",
    val area: String = "",
    val country: String = "",
    val city: String = "",
    val optional: Boolean = false,
)
