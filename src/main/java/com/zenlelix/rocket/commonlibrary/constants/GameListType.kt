package com.zenlelix.rocket.commonlibrary.constants

/**
 * Picks which of the three game lists a caller works with.
 */
enum class GameListType {
    MY_GAME, // 「我的游戏」游戏列表
    TAP_BOX, // 「TapBox」游戏列表
    SWITCH, // 「Switch」游戏列表
}
