/*
 * Fetches the splash ad config from the open-screen ad list endpoint without encoding and returns
 * it as a Result2.
 */
package com.zenlelix.rocket.extra.startup.splash.source

import com.zenlelix.rocket.base.injection.ServiceLocator
import com.zenlelix.rocket.commonlibrary.extension.requestBoosterWithParams
import com.zenlelix.rocket.commonlibrary.network.IBriroRexApi
import com.zenlelix.rocket.commonlibrary.network.Result2
import com.zenlelix.rocket.extra.startup.model.SplashAdConfig
import kotlinx.coroutines.flow.first
import org.kodein.di.instance

class RemoteSplashConfigDs : ServiceLocator() {

    private val iBriroRexApi: IBriroRexApi by scope.instance()


    /**
     * first() suspends until the request flow emits once and ignores any later emissions.
     */
    suspend fun getSplashAdConfig(): Result2<SplashAdConfig> {
        return iBriroRexApi.requestBoosterWithParams(
            "v1/activity/openScreenAD/list",
            clazz = SplashAdConfig::class.java,
            isEncode = false
        ).first()
    }
}
