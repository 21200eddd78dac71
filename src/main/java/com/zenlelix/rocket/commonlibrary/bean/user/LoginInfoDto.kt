/*
 * Serializable login record holding the user info, uid, tokens, expiry and a guest flag. Every
 * field has a default, so JSON that lacks a field still decodes. toString renders the record as
 * JSON.
 */
package com.zenlelix.rocket.commonlibrary.bean.user

import androidx.annotation.Keep
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

@Keep
@Serializable
data class LoginInfoDto(val userInfo: UserInfoDto = UserInfoDto(),
                        var uid: Long = 0,
                        var expire:Long = -1,
                        var token: String = "",
                        var nodeToken: String = "",
                        var createAt: Long? = null,
                        var client_inner_login_guest : Boolean = false) {

    /**
     * Uses the default Json instance, which leaves out fields still at their defaults, such as an
     * expire of -1.
     */
    override fun toString(): String {
        return Json.encodeToString(serializer(), this)
    }
}
