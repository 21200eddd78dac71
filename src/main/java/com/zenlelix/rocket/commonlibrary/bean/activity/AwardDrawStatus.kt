package com.zenlelix.rocket.commonlibrary.bean.activity

/**
 * 奖励领取状态
 */
enum class AwardDrawStatus {
    /** 奖励不可领取 */
    AwardDrawStatusCant,
    /** 奖励可领取待领取 */
    AwardDrawStatusNot,
    /** 奖励已领取 */
    AwardDrawStatusYes,
}
