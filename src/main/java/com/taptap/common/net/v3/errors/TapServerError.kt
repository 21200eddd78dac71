/*
 * Holds a server error body. Gson fills each annotated field from its JSON key, and the class
 * extends Throwable so the error can be thrown.
 */
package com.taptap.common.net.v3.errors

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Suppress("unused")
@Keep
class TapServerError : Throwable() {
    @Expose
    @SerializedName("error")
    var error: String? = null
    @Expose
    @SerializedName("error_description")
    var error_description: String? = null
    @Expose
    @SerializedName("alert")
    var errorDialog: AlertDialogBean? = null


    @SerializedName("msg")
    @Expose
    var mesage: String? = null

    @SerializedName("code")
    @Expose
    var code: Int = 0

    var statusCode: Int = 0

    // server time (seconds) of the response that carried the error
    var now: Long = 0
}
