/*
 * Hooks the user module into app startup through the AppInitializer callbacks. initSdk starts
 * EvsaNor with the client id, channel and version name. collectInitializers applies the locale
 * steps to the context and then sets up account and third-party login. registerServices registers
 * the two user API interfaces with the ServiceRegistry, and createRouter supplies a Kodein module
 * that binds UserRepository.
 */
package com.zenlelix.rocket.user.app

import android.app.Application
import android.content.Context
import com.evsanor.sdk.EvsaNor
import com.zenlelix.rocket.base.app.AppLifecycleListener
import com.zenlelix.rocket.base.config.builder.SdkConfigBuilder
import com.zenlelix.rocket.base.integration.AppInitializer
import com.zenlelix.rocket.base.integration.ServiceRegistry
import com.zenlelix.rocket.base.util.ResourceUtils
import com.zenlelix.rocket.commonlibrary.base.LocaleWrapper
import com.zenlelix.rocket.commonlibrary.action.AppActions
import com.zenlelix.rocket.commonlibrary.utils.ChannelUtils
import com.zenlelix.rocket.user.login.AccountInitializer
import com.zenlelix.rocket.user.login.ThirdPartyLogin
import com.zenlelix.rocket.user.login2.UserRepository
import com.zenlelix.rocket.user.login2.api.UserAccountApi
import com.zenlelix.rocket.user.login2.api.UserApi
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.provider
import java.util.ArrayList

class UserConfig: AppInitializer {

    override fun initSdk(context: Context, builder: SdkConfigBuilder) {
        val version = ResourceUtils.getVersionName(context)
        val channel = ChannelUtils.getChannel(context)
        // clientId is null when getBuildConfig() returns null, and it is passed to EvsaNor
        // unchanged.
        val clientId = AppActions.getAppBuildConfig()?.clientId
        EvsaNor.initWithClientId(context, clientId, channel, version)
    }

    override fun collectInitializers(context: Context, lifecycles: ArrayList<AppLifecycleListener>) {
        val localeWrapper = LocaleWrapper()
        // The locale steps run before the account and third-party login setup, in that order,
        // within this method.
        localeWrapper.wrapContext(context)
        localeWrapper.applyLocale(context)

        AccountInitializer.init(context)
        ThirdPartyLogin.instance.init(context)
    }

    /**
     * Left empty, so the user module adds no activity lifecycle callbacks.
     */
    override fun collectActivityLifecycleCallbacks(context: Context, lifecycleCallbacks: ArrayList<Application.ActivityLifecycleCallbacks>) {
    }

    override fun registerServices(context: Context, repositoryManager: ServiceRegistry) {
        repositoryManager.register(UserApi::class.java)
        repositoryManager.register(UserAccountApi::class.java)
    }

    override fun createRouter(context: Context): Kodein.Module =
            Kodein.Module("UserAboutLib") {
                // A provider binding, not a singleton, so each retrieval builds a new
                // UserRepository.
                bind<UserRepository>() with provider { UserRepository() }
            }

}
