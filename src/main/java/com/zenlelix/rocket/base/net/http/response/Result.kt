/*
 * Error code and message; each defaults when its key is absent.
 */
package com.zenlelix.rocket.base.net.http.response

import kotlinx.serialization.Serializable

@Serializable
data class Result(
    val errno: String = "",
    val errmsg: String = "",
)
