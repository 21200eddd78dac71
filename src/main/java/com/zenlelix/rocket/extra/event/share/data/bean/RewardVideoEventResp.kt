/*
 * Wraps the "ads" array of reward-video entries; a reply without that key decodes to an empty
 * list.
 */
package com.zenlelix.rocket.extra.event.share.data.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class RewardVideoEventResp(
    @SerialName("ads")
    val ads: List<RewardVideoEvent> = emptyList()
)
