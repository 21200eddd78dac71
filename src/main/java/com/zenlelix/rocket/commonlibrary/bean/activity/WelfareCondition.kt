/*
 * Enumerates thirteen welfare condition types, covering registration, login days, sharing,
 * invitations, booster days and app usage.
 */
package com.zenlelix.rocket.commonlibrary.bean.activity

enum class WelfareCondition {
    RegTime,
    AFKDays,
    Invite,
    BeInvited,
    ShareWeekStat,
    SharePic,
    RegDays,
    LoginDays,
    UserCardType,
    WeeklyBoosterDays,
    /** 下载APP个数 */
    DownloadAPPCount
    ,
    /** 打开APP次数 */
    OpenAPPCount
    ,
    /** 游玩APP时长 */
    PlayAPPTime
}
