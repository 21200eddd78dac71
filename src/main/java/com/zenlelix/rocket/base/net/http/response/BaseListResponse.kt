/*
 * Serializable list payload; any absent field, list included, decodes as null.
 */
package com.zenlelix.rocket.base.net.http.response

import kotlinx.serialization.Serializable

@Serializable
data class BaseListResponse<T>(
    val list: List<T>? = null,
    val version: String? = null,
    val update: Boolean? = null
)
