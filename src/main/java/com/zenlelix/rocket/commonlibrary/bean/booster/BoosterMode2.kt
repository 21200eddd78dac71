package com.zenlelix.rocket.commonlibrary.bean.booster

/**
 * 加速模式
 */
enum class BoosterMode2 {

    // 单通道
    SingleChannel,

    // 智能双通道
    SmartDoubleChannel,

    // 强制双通道
    DoubleChannel,

    // 双通道wifi
    DoubleWifiChannel,

    // 基站VIP
    BaseStationVIP,

}
