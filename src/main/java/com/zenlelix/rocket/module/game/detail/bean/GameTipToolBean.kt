/*
 * Serializable tool entry with icon, title, type and scheme_url link, adapted to QqGroupInfo.
 */
package com.zenlelix.rocket.module.game.detail.bean

import com.zenlelix.rocket.commonlibrary.bean.QqGroupInfo
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GameTipToolBean(
    @SerialName("unique_key")
    val uniqueKey: String = "",
    @SerialName("icon_url")
    val icon: String? = null,
    val title: String = "",
    val type: Long = 0L,
    @SerialName("scheme_url")
    val uri: String = "",
    val disclaimer: Boolean = false
): QqGroupInfo {
    /**
     * Both QqGroupInfo methods return the icon URL, null when icon_url is absent.
     */
    override fun getGroup(): String? {
        return icon
    }

    /**
     * Same value as getGroup.
     */
    override fun getGroupKey(): String? {
        return icon
    }
}
