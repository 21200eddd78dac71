package com.zenlelix.rocket.module.web.base

import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.commonlibrary.protocol.activity.RewardVideoManager

import n.b.a.f_2
import n.b.b.d
import n.b.b.q_2

internal object TickerServerProvider : () -> RewardVideoManager {
    // Looks the service up in the application's DI container on every call
    override fun invoke(): RewardVideoManager {
        val server by f_2.a(
            BaseApplication.instance.di,
            d(q_2.d(TickerServerKeyToken().a()), RewardVideoManager::class.java),
            null
        )
        return server
    }

}
