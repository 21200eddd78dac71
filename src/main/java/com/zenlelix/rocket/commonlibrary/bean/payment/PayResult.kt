/*
 * Serializable result code with an optional server code, null when absent.
 */
package com.zenlelix.rocket.commonlibrary.bean.payment

import kotlinx.serialization.Serializable

@Serializable
data class PayResult(
    val code: Int,
    val serverCode: Int? = null
)
