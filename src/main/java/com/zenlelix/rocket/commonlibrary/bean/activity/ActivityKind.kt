/*
 * Enumerates the seven activity kinds; Default is the standard template.
 */
package com.zenlelix.rocket.commonlibrary.bean.activity

enum class ActivityKind {
    Default, // 标准模板
    WeeklyBooster, // 每周加速
    Gashapon,   //扭蛋机活动
    Invite,
    RewardVideo,
    AppDownload,
    TapAD, ;
}
