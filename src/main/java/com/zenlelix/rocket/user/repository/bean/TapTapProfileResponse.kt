/*
 * Serializable response wrapper pairing a success flag with TapTap profile data.
 */
package com.zenlelix.rocket.user.repository.bean

import kotlinx.serialization.Serializable

@Serializable
internal data class TapTapProfileResponse(
    val success: Boolean,
    val data: TapTapProfileData
)
