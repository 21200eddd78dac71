package com.brirorex.analytics.app

import android.app.Application
import android.content.Context
import android.net.Uri
import android.os.Bundle
import app.stats.StatsReporter
import com.billy.cc.core.component.CC
import com.blankj.utilcode.util.AppUtils
import com.brirorex.analytics.core.TapADLogServerImpl
import com.zenlelix.rocket.analytics3.AnalyticsCenter
import com.zenlelix.rocket.base.di.ModuleConfig
import com.zenlelix.rocket.base.integration.AppIntegration
import com.zenlelix.rocket.base.integration.IntegrationCallbacks
import com.zenlelix.rocket.commonlibrary.action.UserRouter
import com.zenlelix.rocket.commonlibrary.bean.user.LoginInfo
import com.zenlelix.rocket.commonlibrary.global.AppStatusListener
import com.zenlelix.rocket.commonlibrary.protocol.ad.SlsLogger
import com.zenlelix.rocket.commonlibrary.protocol.log.AnalyticsProvider
import com.zenlelix.rocket.commonlibrary.protocol.log.ServiceLocator
import com.zenlelix.rocket.commonlibrary.user.LoginListener
import com.zenlelix.rocket.log.LogCloudServer
import com.zenlelix.rocket.log.LogServerProvider
import com.zenlelix.rocket.log.LogServiceProvider
import com.zenlelix.rocket.oaid.OaidHelper
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.singleton

/**
 * Analytics module: provides the log service and keeps its login state
 * in sync with the user component.
 */
class AnalyticsConfig : AppIntegration {

    override fun priority(base: Context): Int = 3

    override fun createConfig(context: Context): DI.Module {
        return DI.Module(name = "AnalyticsConfig") {
            // One LogServiceProvider per DI container, created on first request.
            bind<AnalyticsProvider>() with singleton { LogServiceProvider() }
            // The ServiceLocator that AnalyticsEventBuilder and BoostLogger fetch.
            bind<ServiceLocator>() with singleton { LogServerProvider() }
            // The ad log builder that the splash and game buttons fetch.
            bind<SlsLogger>() with singleton { TapADLogServerImpl.getTapADLogServer() }
        }
    }

    override fun initSync(context: Context, result: (IntegrationCallbacks) -> Unit) {
        super.initSync(context, result)
    }

    /**
     * The module reports itself ready only when the log channels' init callback fires, not when this
     * method returns.
     */
    override fun initAsync(context: Context, result: (IntegrationCallbacks) -> Unit) {
        LogCloudServer.instance.initAsync(context) {
            result(this@AnalyticsConfig)
        }
    }

    override fun onCreate(app: Application) {
        super.onCreate(app)
        // The bus component "name.analytics" that AnalyticsRouter calls.
        CC.registerComponent(AnalyticsActionRouter())
    }

    /**
     * The login sync and the steps after it call the log channels, so they come after its init.
     */
    override fun onAppCreate(application: Application) {
        super.onAppCreate(application)
        // 1. Init OAID
        OaidHelper.init(application)
        // 2. Init LogService
        LogCloudServer.instance.init(application)
        // 3. Sync login state
        val userInfo = UserRouter.getUserDataInterface()?.getUserInfo()
        // A missing user data interface and missing user info both lead to logout, so no earlier
        // login is carried over at startup.
        if (userInfo != null) {
            LogCloudServer.instance.setLoginInfo(userInfo)
        } else {
            LogCloudServer.instance.logout()
        }
        // 4. Listen to login state changes
        UserRouter.getUserDataInterface()?.addLoginListener(LoginStateListener())
        // 5. Init StatsReporter
        StatsReporter.initialize(application)
        // 6. Old statistics API report
        AnalyticsCenter.awakeReport()
        // 7. Foreground callback
        AppUtils.registerAppStatusChangedListener(
            AppStatusListener(foregroundCallback = {
                AnalyticsCenter.awakeReport()
            })
        )
    }

    override fun configure(context: Context, builder: ModuleConfig.Builder) {
        super.configure(context, builder)
    }

    override fun onTerminate(app: Application) {
        super.onTerminate(app)
    }

    override fun handleUri(
        context: Context,
        redirectPath: String?,
        data: Uri,
        args: Bundle?
    ): Boolean {
        return super.handleUri(context, redirectPath, data, args)
    }

    override fun onAppDestroy(app: Application) {
        super.onAppDestroy(app)
    }

    override fun onAttachBaseContext(base: Context, app: Application) {
        super.onAttachBaseContext(base, app)
    }

    /**
     * Only onLogout and onUserChanged call the log channels; the other callbacks run just the
     * interface defaults, so new login info reaches the channels through onUserChanged.
     */
    private class LoginStateListener : LoginListener {
        override fun onLoginSuccess(login: LoginInfo) {
            super.onLoginSuccess(login)
        }

        override fun onLogout() {
            super.onLogout()
            LogCloudServer.instance.logout()
        }

        override fun onUserChanged(userInfo: LoginInfo) {
            LogCloudServer.instance.setLoginInfo(userInfo)
        }

        override fun onLoginError(throwable: Throwable) {
            super.onLoginError(throwable)
        }
    }
}
