package com.zenlelix.rocket.commonlibrary.bean.activity

/**
 * 领取模式
 */
enum class TriggerMode {
    /** 手动 */
    Manual,
    /** 自动 */
    Auto,
}
