/*
 * Gson model of a login or register reply: an action string, a LoginInfo token, an id token and
 * preregister data, all nullable with null defaults. Hand-written equals, hashCode and toString
 * cover all four fields, so two responses are equal exactly when each field is equal.
 */
package com.taptap.compat.account.base.bean

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.taptap.common.net.LoginInfo

/**
 * 登录注册会返回的结果
 */
class RegisterResponse(

    @Expose
    @SerializedName("action")
    val action: String? = null,

    @Expose
    @SerializedName("token")
    val loginInfo: LoginInfo? = null,

    @Expose
    @SerializedName("id_token")
    val idToken: String? = null,

    @Expose
    @SerializedName("preregister")
    val preRegisterBean: PreRegisterBean? = null

) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RegisterResponse) return false

        if (action != other.action) return false
        if (loginInfo != other.loginInfo) return false
        if (idToken != other.idToken) return false
        if (preRegisterBean != other.preRegisterBean) return false

        return true
    }

    /**
     * Starts from action's hash and folds each later field in as 31 * result + hash, with null
     * counted as 0; e.g. action "a" with the rest null gives 97 * 31^3 = 2889727.
     */
    override fun hashCode(): Int {
        var result = action?.hashCode() ?: 0
        result = 31 * result + (loginInfo?.hashCode() ?: 0)
        result = 31 * result + (idToken?.hashCode() ?: 0)
        result = 31 * result + (preRegisterBean?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "RegisterResponse(" +
            "action=$action, " +
            "loginInfo=$loginInfo, " +
            "idToken=$idToken, " +
            "preRegisterBean=$preRegisterBean" +
            ")"
    }
}
