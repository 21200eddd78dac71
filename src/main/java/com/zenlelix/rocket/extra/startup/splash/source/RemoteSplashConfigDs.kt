package com.zenlelix.rocket.extra.startup.splash.source

import com.zenlelix.rocket.base.injection.ServiceLocator
import com.zenlelix.rocket.commonlibrary.extension.requestBoosterApi
import com.zenlelix.rocket.commonlibrary.net.ApiResult
import com.zenlelix.rocket.commonlibrary.net.IBriroRexApi
import com.zenlelix.rocket.extra.startup.model.SplashAdConfig
import kotlinx.coroutines.m3.q
import org.kodein.di.instance

class RemoteSplashConfigDs : ServiceLocator() {

    /**
     * Resolved lazily from the ServiceLocator di container on first use.
     */
    private val iBriroRexApi: IBriroRexApi by di.instance()


    /**
     * Suspends until the request completes. SplashConfigRepo maps success or failure of the result
     * to Resource states.
     */
    suspend fun getSplashAdConfig(): ApiResult<SplashAdConfig> {
        return iBriroRexApi.requestBoosterApi(
            "v1/activity/openScreenAD/list",
            clazz = SplashAdConfig::class.java,
            flag = false
        ).q()
    }
}
