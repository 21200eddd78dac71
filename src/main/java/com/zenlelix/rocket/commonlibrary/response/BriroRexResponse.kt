/*
 * Response envelope holding a numeric code, message text and raw, unparsed JSON data.
 */
package com.zenlelix.rocket.commonlibrary.response

import androidx.annotation.Keep
import com.google.gson.JsonElement

@Keep
data class BriroRexResponse(
    val code: Int = 0,
    val message: String = "",
    val data: JsonElement? = null
)
