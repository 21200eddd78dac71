/*
 * Gson model carrying user tokens and user ids as nullable strings; each @SerializedName fixes the
 * JSON key, so renaming a property does not change the wire format.
 */
package com.zenlelix.rocket.commonlibrary.bean.jsbridge

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class AppAuthInfo (
    @Expose @SerializedName("userToken") val userToken: String?,
    @Expose @SerializedName("ticketToken") val ticketToken:String?,
    @Expose @SerializedName("userId") val userId:String?,
    @Expose @SerializedName("tapUserId") val tapUserId:String?
)
