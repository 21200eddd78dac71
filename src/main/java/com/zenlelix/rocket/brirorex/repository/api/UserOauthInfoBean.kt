/*
 * Login result payload holding a token, its expiry and a user id, each optional and null by
 * default.
 */
package com.zenlelix.rocket.brirorex.repository.api

import androidx.annotation.Keep

@Keep
data class UserOauthInfoBean(
    val expire_at: Long? = null,
    val token: String? = null,
    val uid: Long? = null,
)
