package com.zenlelix.rocket.stasticslog.policy

/**
 * 缓存策略
 *
 */
enum class CachePolicy {
    /**
     * 所有埋点命令都缓存
     */
    All,

    /**
     * 需要缓存的埋点缓存起来
     */
    Normal,

    /**
     * 直接上传，不缓存
     */
    None
}
