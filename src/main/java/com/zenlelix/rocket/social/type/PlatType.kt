package com.zenlelix.rocket.social.type

/**
 * The platforms content can be shared to; the WeChat and QQ pairs share one app registration.
 */
enum class PlatType {
    WECHAT, WECHAT_CIRCLE, QQ, QQ_ZONE, SINA_WEIBO
}
