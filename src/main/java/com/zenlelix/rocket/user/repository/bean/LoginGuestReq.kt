/*
 * A kotlinx-serializable value whose only field is the device ID string.
 */
package com.zenlelix.rocket.user.repository.bean

import kotlinx.serialization.Serializable

@Serializable
data class LoginGuestReq(
    val deviceID: String
)
