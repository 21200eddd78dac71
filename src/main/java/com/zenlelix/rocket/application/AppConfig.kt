/*
 * Supplies the app-specific hooks that the base AppInitializer runs during startup. initSdk sets
 * the API base URL and wraps HeaderInterceptor in the global request handler. It adds full body
 * logging only under the debug switch and then initializes the account SDK. Other hooks initialize
 * global config, register GlobalApi with the service registry and add a lifecycle listener whose
 * callbacks do nothing.
 */
package com.zenlelix.rocket.application

import android.app.Application
import android.content.Context
import com.zenlelix.rocket.base.app.AppLifecycleListener
import com.zenlelix.rocket.base.config.network.NetworkConfigBuilder
import com.zenlelix.rocket.base.http.interceptor.RequestInterceptor
import com.zenlelix.rocket.base.integration.AppInitializer
import com.zenlelix.rocket.base.integration.ServiceRegistry
import com.zenlelix.rocket.commonlibrary.utils.AppUtil
import com.zenlelix.rocket.globalrepo.api.GlobalApi
import com.zenlelix.rocket.helper.AccountSdkInitializer
import com.zenlelix.rocket.helper.GlobalConfigHelper
import com.zenlelix.rocket.widget.header.HeaderInterceptor
import okhttp3.logging.HttpLoggingInterceptor
import org.kodein.di.Kodein

class AppConfig : AppInitializer {

    override fun createRouter(context: Context): Kodein.Module = super.createRouter(context)

    override fun collectInitializers(context: Context, lifecycles: ArrayList<AppLifecycleListener>) {
        lifecycles.add(LifecycleCallbacks())
    }

    override fun initSdk(context: Context, builder: NetworkConfigBuilder) {
        builder.baseUrl("https://gateway.example/api/")
        builder.globalHttpHandler(RequestInterceptor(HeaderInterceptor()))

        // BODY level logs complete request and response bodies, including headers.
        if (AppUtil.isMmkvDebugOpen()) {
            val logFactor = HttpLoggingInterceptor()
            logFactor.level = HttpLoggingInterceptor.Level.BODY
            builder.addInterceptor(logFactor)
        }
        AccountSdkInitializer.init(context)
    }

    /**
     * Leaves lifecycleCallbacks unchanged; this hook only initializes GlobalConfigHelper.
     */
    override fun registerLifecycleCallbacks(context: Context, lifecycleCallbacks: ArrayList<Application.ActivityLifecycleCallbacks>) {
        GlobalConfigHelper.init(context)
    }

    override fun registerServices(context: Context, repositoryManager: ServiceRegistry) {
        repositoryManager.register(GlobalApi::class.java)
    }

    class LifecycleCallbacks : AppLifecycleListener {

        override fun onAppCreate(application: Application) {
        }

        override fun onAppTerminate(application: Application?) {
        }

    }
}
