/*
 * Serializable data holder for an integer limit and offset.
 */
package com.zenlelix.rocket.moudle.user.features.messagecenter.subpage.officialnews.bean

import kotlinx.serialization.Serializable

@Serializable
data class OfficialNewsReq(
    val limit: Int,
    val offset: Int
)
