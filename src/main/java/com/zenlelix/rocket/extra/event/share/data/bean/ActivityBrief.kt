/*
 * Serializable model of an activity and its awards; snake_case JSON keys map through SerialName,
 * and every field has a default, so absent keys decode to zero, empty strings or null.
 */
package com.zenlelix.rocket.extra.event.share.data.bean

import com.zenlelix.rocket.commonlibrary.bean.activity.AwardPack

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ActivityBrief(
    val id: Long = 0L,
    @SerialName("award_list") val awardList: List<Award> = emptyList()
) {

    /**
     * A missing award_pack key leaves awardPack null.
     */
    @Serializable
    data class Award(
        val id: Long = 0L,
        @SerialName("tip_draw") val tipDraw: String = "",
        @SerialName("tip_drawn") val tipDrawn: String = "",
        @SerialName("award_pack") val awardPack: AwardPack? = null
    )
}
