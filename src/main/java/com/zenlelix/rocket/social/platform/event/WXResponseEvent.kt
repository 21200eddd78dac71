package com.zenlelix.rocket.social.platform.event

/**
 * WeChat's answer to a request the app sent.
 */
data class WXResponseEvent(val errCode: Int?, val errStr: String?, val transaction: String?, val openId: String?)
