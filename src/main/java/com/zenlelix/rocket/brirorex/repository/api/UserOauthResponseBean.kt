/*
 * Response payload for userOauth, wrapping an optional UserOauthInfoBean under data.
 */
package com.zenlelix.rocket.brirorex.repository.api

import androidx.annotation.Keep

@Keep
data class UserOauthResponseBean(
    val data: UserOauthInfoBean? = null,
)
