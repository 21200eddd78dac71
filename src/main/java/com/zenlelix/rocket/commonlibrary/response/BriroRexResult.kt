/*
 * Error number and message pair whose defaults describe success through BriroRexApiError.OK.
 */
package com.zenlelix.rocket.commonlibrary.response

import androidx.annotation.Keep

@Keep
data class BriroRexResult(
    val errno: Int = BriroRexApiError.OK.value,
    val errMsg: String = "",
)
