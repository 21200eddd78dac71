/*
 * Serializable user record, with id defaulting to 0 and text fields to null, that also serves as a
 * QqGroupInfo.
 */
package com.zenlelix.rocket.commonlibrary.bean.reviews

import com.zenlelix.rocket.commonlibrary.bean.QqGroupInfo
import kotlinx.serialization.Serializable

@Serializable
data class TapUserInfo(
    val id: Long = 0,
    val name: String? = null,
    val avatar: String? = null,
    val mediumAvatar: String? = null
) : QqGroupInfo {
    /**
     * The group maps to avatar and the group key to mediumAvatar; null values pass straight
     * through.
     */
    override fun getGroup(): String? = avatar

    override fun getGroupKey(): String? = mediumAvatar
}
