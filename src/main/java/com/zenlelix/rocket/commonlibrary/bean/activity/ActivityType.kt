package com.zenlelix.rocket.commonlibrary.bean.activity

/**
 * Gashapon and Invite also exist in ActivityKind; the two enums are separate types.
 */
enum class ActivityType {
    Normal,
    Gashapon,  // 扭蛋机
    TotalLogin, //累计登录
    BoosterCalendar,    //加驱更新日历
    Invite, //邀请好友
    /** 老用户召回活动 */
    ActivityTypeFreshReturnGift,
    /** 获得赠送的VIP*/
    ActivityTypeFreshReturnPaidTimeExp
    ,
    /** 下载游戏*/
    ActivityTypeDownload
    ,
    /** 广告激励*/
    ActivityTypeTapAD
    ,ActivityTypeFreshman
}
