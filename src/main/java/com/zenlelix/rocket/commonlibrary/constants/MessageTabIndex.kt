package com.zenlelix.rocket.commonlibrary.constants

/**
 * @Description 消息页面 Tab 枚举值
 */
enum class MessageTabIndex {
    /**
     * Declaration order fixes each ordinal; reordering entries changes later ordinals.
     */
    INDEX_OFFICIAL_NEWS,
    INDEX_ACCOUNT,
    INDEX_OFFICIAL_ANNOUNCEMENT
}
