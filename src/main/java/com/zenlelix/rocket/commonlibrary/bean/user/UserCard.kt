/*
 * Card data decoded through kotlinx.serialization, with its timing values held in a nested
 * UserCardTime.
 */
package com.zenlelix.rocket.commonlibrary.bean.user

import com.zenlelix.rocket.commonlibrary.membership.VipCard
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Type stores a CardType ordinal and defaults to NORMAL, so reordering that enum changes what
 * stored values mean.
 */
@Serializable
data class UserCard(
    @SerialName("name")
    val name: String? = null,
    @SerialName("user_card_time")
    val userCardTime: UserCardTime? = null,
    @SerialName("type")
    val type: Int = VipCard.CardType.NORMAL.ordinal,
    @SerialName("group")
    val group: String? = null
)
