package com.zenlelix.rocket.social.platform.event

/**
 * A request WeChat sent to the app.
 */
data class WXRequestEvent(val transaction: String?, val openId: String?)
