/*
 * Request body for the userOauth call, carrying a required id_token string.
 */
package com.zenlelix.rocket.brirorex.repository.api

import androidx.annotation.Keep

@Keep
data class UserOauthReqBean(
    val id_token: String,
)
