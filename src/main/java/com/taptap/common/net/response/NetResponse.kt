/*
 * Gson model of a server response: a success flag, raw JSON data, a private sign string and now,
 * which WebBridge.handleResult passes to TimeOffset.resetOffset.
 */
package com.taptap.common.net.response

import com.google.gson.JsonElement
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class NetResponse {
    @Expose
    @SerializedName("success")
    val success: Boolean = false

    @Expose
    @SerializedName("data")
    val data: JsonElement? = null

    @Expose
    @SerializedName("sign")
    private val sign: String? = null

    @Expose
    @SerializedName("now")
    val now: Long = 0L
}
