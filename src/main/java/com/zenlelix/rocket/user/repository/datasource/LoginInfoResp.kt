/*
 * Serializable wrapper whose single data field carries the login payload.
 */
package com.zenlelix.rocket.user.repository.datasource

import kotlinx.serialization.Serializable

@Serializable
data class LoginInfoResp(
    val data: LoginInfoData
)
