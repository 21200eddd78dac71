package com.zenlelix.rocket.commonlibrary.constants

/**
 * @Description 主页面 Tab 枚举值
 */
enum class MainTabIndex {
    /**
     * Declaration order fixes each ordinal; reordering entries changes later ordinals.
     */
    INDEX_MY_GAME,
    INDEX_DISCOVERY,
    INDEX_USER
}
