package com.zenlelix.rocket.commonlibrary.bean.booster

/**
 * 加速游戏记录
 */
data class BoosterReport2(
    private val avgDelay: Int, // 平均延迟
    private val avgLoss: Float, // 平均丢包
    private val over50Delay: Int, /// 50以上延迟的次数
    private val over100Delay: Int, /// 100以上延迟的次数
    private val over200Delay: Int, /// 200以上延迟的次数
    private val totalTime: Long, // 总时长
)
