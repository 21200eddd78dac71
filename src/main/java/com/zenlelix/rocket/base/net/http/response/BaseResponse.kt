/*
 * Pairs a Result with an optional payload; missing data decodes as null.
 */
package com.zenlelix.rocket.base.net.http.response

import kotlinx.serialization.Serializable

@Serializable
data class BaseResponse<T>(
    val result: Result = Result(),
    val data: T? = null,
)
