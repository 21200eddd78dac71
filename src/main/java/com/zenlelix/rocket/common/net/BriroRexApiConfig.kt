/*
 * Plugs the network layer into the app's integration lifecycle. createProvider registers the API
 * manager, error handler and environment helper as DI singletons, and configure sets the base URL
 * and interceptor chain on the module builder. onCreate initializes NetInitializer and
 * TapEnvironmentHelper with the Application. Both initAsync and initSync start NetInitializer
 * after calling their super implementations.
 */
package com.zenlelix.rocket.common.net

import android.app.Application
import android.content.Context
import com.zenlelix.rocket.base.di.ModuleConfig
import com.zenlelix.rocket.base.integration.AppIntegration
import com.zenlelix.rocket.base.integration.IntegrationCallbacks
import com.zenlelix.rocket.commonlibrary.booster.AppDeviceHelper
import com.zenlelix.rocket.commonlibrary.global.BoosterState2
import com.zenlelix.rocket.commonlibrary.network.IApiHelper
import com.zenlelix.rocket.commonlibrary.network.IBriroRexApi
import com.zenlelix.rocket.net.impl.ApiErrorHandler
import com.zenlelix.rocket.net.impl.NetInitializer
import com.zenlelix.rocket.net.impl.TapEnvironmentHelper
import com.zenlelix.rocket.commonlibrary.net.IXUAArchway
import com.zenlelix.rocket.brirorex.signing.SignatureInterceptor
import com.zenlelix.rocket.brirorex.signing.BriroRexHeaderInterceptor
import com.zenlelix.rocket.widget.api.HeaderInterceptor
import okhttp3.logging.HttpLoggingInterceptor
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.singleton

class BriroRexApiConfig : AppIntegration {

    override fun createProvider(context: Context): DI.Module {
        return DI.Module("briroRexApi") {
            // Singletons: each binding yields one shared instance, so BriroRexApiManager builds
            // its handler map once per DI container.
            bind<IBriroRexApi>() with singleton { BriroRexApiManager() }
            bind<IApiHelper>() with singleton { ApiErrorHandler() }
            // The singleton lambda returns the existing TapEnvironmentHelper.instance the first
            // time IXUAArchway is resolved, instead of constructing a new object.
            bind<IXUAArchway>() with singleton { TapEnvironmentHelper.instance }
        }
    }

    override fun configure(context: Context, builder: ModuleConfig.Builder) {
        //baseUrl
        builder.baseUrl("${BoosterState2.buildConfig?.apiHost}/")

        // HeaderInterceptor is added first and BriroRexHeaderInterceptor second, and both are
        // registered before SignatureInterceptor.
        builder.addInterceptor(HeaderInterceptor())
        builder.addInterceptor(BriroRexHeaderInterceptor())
        // Registered as a network interceptor, so it signs the request after
        // BriroRexHeaderInterceptor, an application interceptor, has added its headers.
        builder.addNetworkInterceptor(SignatureInterceptor())
        // Full request/response body logging only in debug mode
        if(AppDeviceHelper.isDebugMode()) {
            // This is added after SignatureInterceptor, so it comes later in the
            // network-interceptor list, and the BODY level records headers as well as bodies.
            builder.addNetworkInterceptor(HttpLoggingInterceptor().apply {
                level = HttpLoggingInterceptor.Level.BODY
            })
        }

    }

    override fun onCreate(app: Application) {
        super.onCreate(app)
        // NetInitializer is initialized before TapEnvironmentHelper, both with the Application and
        // both after the super call.
        NetInitializer.init(app)
        TapEnvironmentHelper.init(app)
    }

    override fun initAsync(context: Context, result: (IntegrationCallbacks) -> Unit) {
        super.initAsync(context, result)
        // Both init paths call NetInitializer.start after super, so whichever path the host runs
        // starts the network layer.
        NetInitializer.start()
    }

    override fun initSync(context: Context, result: (IntegrationCallbacks) -> Unit) {
        super.initSync(context, result)
        NetInitializer.start()
    }

    override fun priority(base: Context): Int {
        return 0
    }
}
