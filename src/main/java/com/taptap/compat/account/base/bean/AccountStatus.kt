/*
 * Gson model of an account's status with one provider; the booleans default to false and the other
 * fields to null when absent, and alert nests an AlertDialogBean with its own title, text and
 * buttons.
 */
package com.taptap.compat.account.base.bean

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.taptap.common.net.v3.errors.AlertDialogBean

class AccountStatus {

    /**
     * 提供方
     */
    @Expose
    @SerializedName("provider")
    var provider: String? = null

    /**
     * 是否登录过
     */
    @Expose
    @SerializedName("login")
    var login: Boolean = false

    /**
     * 是否绑定过
     */
    @Expose
    @SerializedName("bind")
    var bind: Boolean = false

    /**
     * 提示
     */
    @Expose
    @SerializedName("alert")
    var alert: AlertDialogBean? = null
}
