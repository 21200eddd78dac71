/*
 * Serializable user record that also implements HomeItem, so it can be passed wherever a HomeItem
 * is expected; fields missing from the input fall back to zero or null.
 */
package com.zenlelix.rocket.module.game.detail.review.bean

import app.home.HomeItem
import kotlinx.serialization.Serializable

@Serializable
data class TapUserInfo(
    private val id: Long = 0,
    val name: String? = null,
    private val avatar: String? = null,
    private val mediumAvatar: String? = null
) : HomeItem {

    override fun getTitle(): String? {
        return mediumAvatar
    }

    override fun getImageUrl(): String? {
        return avatar
    }
}
