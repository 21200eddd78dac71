package com.zenlelix.rocket.commonlibrary.widget.button

/**
 * 调用此按钮的页面
 *
 */
enum class FromPage {
    /** 我的游戏界面 */
    MyGame,
    /** 发现界面 */
    Discover,
    /** 搜索界面 */
    Search,
    /** 营地界面 */
    TapBoxList,
    /** 加速日历界面 */
    BoostCalendar,
    /** 切换加速游戏界面 */
    SwitchList,
    /** 游戏详情页面 */
    GameDetail,
    /** 周底榜界面 */
    WeeklyBoost,
    /** 热门推荐界面 */
    HotRecommend,

    TapReward,
}
