package com.zenlelix.rocket.commonlibrary.constants

/**
 * 某款游戏的可游玩平台
 */
enum class PlatformType{
    // 手机
    PHONE,
    // Tap Box
    TAP_BOX,
    // switch
    SWITCH;
}
