package com.zenlelix.rocket.common.net

import android.app.Application
import android.content.Context
import com.zenlelix.rocket.base.di.ModuleConfig
import com.zenlelix.rocket.base.integration.AppIntegration
import com.zenlelix.rocket.base.integration.InitResult
import com.zenlelix.rocket.commonlibrary.booster.AppDeviceHelper
import com.zenlelix.rocket.commonlibrary.global.BoosterState2
import com.zenlelix.rocket.commonlibrary.network.ApiHelper
import com.zenlelix.rocket.commonlibrary.network.BoosterApi
import com.zenlelix.rocket.commonlibrary.network.BriroRexApi2
import com.zenlelix.rocket.net.helper.ApiHelperImpl
import com.zenlelix.rocket.net.impl.BoosterApiImpl
import com.zenlelix.rocket.net.impl.NetInitializer
import com.zenlelix.rocket.net.impl.TapEnvironmentHelper
import com.zenlelix.rocket.brirorex.signing.SignatureInterceptor
import com.zenlelix.rocket.brirorex.signing.BriroRexHeaderInterceptor
import okhttp3.logging.HttpLoggingInterceptor
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.singleton

class BriroRexApiConfig : AppIntegration {

    override fun createProvider(context: Context): DI.Module {
        return DI.Module("briroRexApi") {
            // Singletons: each binding yields one shared instance, so BriroRexApiManager builds
            // its handler map once per DI container.
            bind<BriroRexApi2>() with singleton { BriroRexApiManager() }
            bind<ApiHelper>() with singleton { ApiHelperImpl() }
            bind<BoosterApi>() with singleton { BoosterApiImpl() }
        }
    }

    override fun configure(context: Context, builder: ModuleConfig.Builder) {
        //baseUrl
        builder.baseUrl("${BoosterState2.buildConfig?.apiHost}/")

        builder.addInterceptor(BriroRexHeaderInterceptor())
        // Registered as a network interceptor, so it signs the request after
        // BriroRexHeaderInterceptor, an application interceptor, has added its headers.
        builder.addNetworkInterceptor(SignatureInterceptor())
        // Full request/response body logging only in debug mode
        if(AppDeviceHelper.isDebugMode()) {
            // Added after SignatureInterceptor, so it sits nearer the wire and logs the request as
            // signed.
            builder.addNetworkInterceptor(HttpLoggingInterceptor().apply {
                level = HttpLoggingInterceptor.Level.BODY
            })
        }

    }

    override fun onCreate(app: Application) {
        super.onCreate(app)
        NetInitializer.initialize(app)
        TapEnvironmentHelper.setup(app)
    }

    override fun asyncInit(context: Context, result: (InitResult) -> Unit) {
        super.asyncInit(context, result)
        NetInitializer.start()
    }

    override fun delayInit(context: Context, result: (InitResult) -> Unit) {
        super.delayInit(context, result)
        // Same call as in asyncInit, so start() may be invoked from both init paths.
        NetInitializer.start()
    }

    override fun priority(base: Context): Int {
        return 0
    }
}
