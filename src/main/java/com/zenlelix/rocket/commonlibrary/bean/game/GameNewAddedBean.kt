package com.zenlelix.rocket.commonlibrary.bean.game

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// 游戏新增
@Serializable
data class GameNewAddedBean(
    @SerialName("game_ids") val gameIdList: List<Long> = emptyList()
)
