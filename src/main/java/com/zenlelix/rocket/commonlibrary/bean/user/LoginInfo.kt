/*
 * Holds a login session (user profile, uid, token, expiry, creation time, newUID and guest flag)
 * as a kotlinx-serialization model kept by @Keep from code shrinking. toString emits the JSON
 * form, and equals and hashCode cover all seven properties.
 */
package com.zenlelix.rocket.commonlibrary.bean.user

import androidx.annotation.Keep
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

@Keep
@Serializable
data class LoginInfo(
    val userInfo: UserInfoDto = UserInfoDto(),
    var uid: Long = 0L,
    var expire: Long = -1L,
    var token: String = "",
    var createAt: Long? = null,
    var newUID: String = "",
    var client_inner_login_guest: Boolean = false
) {

    /**
     * Uses the generated serializer with the default Json, which leaves out properties still at
     * their defaults and prints the token in full.
     */
    override fun toString() = Json.encodeToString(serializer(), this)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LoginInfo) return false

        if (userInfo != other.userInfo) return false
        if (uid != other.uid) return false
        if (expire != other.expire) return false
        if (token != other.token) return false
        if (createAt != other.createAt) return false
        if (newUID != other.newUID) return false
        if (client_inner_login_guest != other.client_inner_login_guest) return false

        return true
    }

    override fun hashCode(): Int {
        var result = userInfo.hashCode()
        result = 31 * result + uid.hashCode()
        result = 31 * result + expire.hashCode()
        result = 31 * result + token.hashCode()
        // A null createAt adds 0, so two instances whose createAt is null on both sides hash
        // alike, as equals requires.
        result = 31 * result + (createAt?.hashCode() ?: 0)
        result = 31 * result + newUID.hashCode()
        result = 31 * result + (if (client_inner_login_guest) 1 else 0)
        return result
    }
}
