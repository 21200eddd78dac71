/*
 * Wraps a list of T with a version string and an update flag; every field is nullable and defaults
 * to null.
 */
package com.zenlelix.rocket.brirorex.repository.api

import androidx.annotation.Keep

@Keep
data class BaseListResponse<T>(
    val list: List<T>? = null,
    val version: String? = null,
    val update: Boolean? = null
)
