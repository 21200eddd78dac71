/*
 * Carries a string error number and message, each empty by default.
 */
package com.zenlelix.rocket.brirorex.repository.api

import androidx.annotation.Keep

@Keep
data class Result(
    val errno: String = "",
    val errmsg: String = ""
)
