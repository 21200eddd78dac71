/*
 * Holds the serialized list of RewardVideoDrawAwardPack entries.
 */
package com.zenlelix.rocket.commonlibrary.bean.activity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A missing "list" key decodes as an empty list, not null.
 */
@Serializable
class RewardVideoDrawAwardResp(
    @SerialName("list")
    val list: List<RewardVideoDrawAwardPack> = emptyList()
)
