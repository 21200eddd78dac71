/*
 * Posts each string it receives to the TickerServer under a fixed object id, creating the lazy
 * server on first use.
 */
package com.zenlelix.rocket.module.web.base

import ticker.TickerServer
import kotlin.Lazy

// 将指定参数提交给TickerServer
class TickerPostCallback(private val objectId: String, private val tickerServer: Lazy<TickerServer>) : (String) -> Unit {
    override fun invoke(value: String) {
        tickerServer.value.post(objectId, value)
    }
}
