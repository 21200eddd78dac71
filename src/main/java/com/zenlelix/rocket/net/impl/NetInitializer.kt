/*
 * Sets up the TapTap network layer with the configured API host, the shared Gson, normal and
 * long-timeout Retrofit instances, and ApiManagerHook as the hook. A separate call warms the
 * device token in the background.
 */
package com.zenlelix.rocket.net.impl

import android.content.Context
import com.taptap.common.net.TapApiHelper
import com.zenlelix.rocket.commonlibrary.global.BoosterState2
import com.zenlelix.rocket.commonlibrary.network.GsonProvider
import com.zenlelix.rocket.commonlibrary.network.OkHttpClientProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object NetInitializer {

    /**
     * Only does the setup; the token fetch needs a separate call to start.
     */
    fun init(context: Context) {
        initNetwork(context)
    }

    /** Fetches the device token off the main thread (ApiManagerHook.loginInfo blocks). */
    fun start() {
        // Any failure is discarded, and since nothing gets cached the next read of loginInfo tries
        // again.
        GlobalScope.launch(Dispatchers.IO) { runCatching { ApiManagerHook.loginInfo } }
    }

    private fun initNetwork(context: Context) {
        // Uses the same host fallback as ApiManagerHook.baseUrl, so the initialized client and the
        // hook's URLs agree.
        val baseUrl = BoosterState2.getAppBuildConfig()?.tapApiHost ?: "https://api.service.example"
        TapApiHelper.init(
            context, baseUrl, GsonProvider.gson,
            OkHttpClientProvider.getRetrofit(baseUrl),
            OkHttpClientProvider.getLongRetrofit(baseUrl),
            ApiManagerHook,
        )
    }
}
