/*
 * Formats a PingInfo2's delay or loss as text while BoostServer.INSTANCE reports its node
 * available, otherwise "--".
 */
package com.zenlelix.rocket.commonlibrary.bean.ext

import com.zenlelix.rocket.commonlibrary.bean.booster.PingInfo2
import com.zenlelix.rocket.commonlibrary.data.BoostServer

/**
 * 获取Ping延迟文本
 */
fun PingInfo2.getPrimaryText(): String {
    return when {
        BoostServer.INSTANCE.isNodeAvailable(this) -> this.showDelay.toString()
        else -> "--"
    }
}

/**
 * 获取Ping丢包文本
 */
fun PingInfo2.getSecondaryText(): String {
    return when {
        BoostServer.INSTANCE.isNodeAvailable(this) -> this.loss.toString()
        else -> "--"
    }
}
