package com.zenlelix.rocket.commonlibrary.bean.game

/**
 * A locally known game: its package and when it was last updated (ms).
 */
data class GameCacheInfo(
    val pkg: String,
    val updateTime: Long
)
