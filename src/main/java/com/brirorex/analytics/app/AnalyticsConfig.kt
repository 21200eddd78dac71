package com.brirorex.analytics.app

import android.app.Application
import android.content.Context
import android.net.Uri
import android.os.Bundle
import app.module.AppModule
import app.module.ModuleLifecycle
import app.stats.StatsReporter
import app.user.UserLoginListener
import com.blankj.utilcode.util.d_2
import com.zenlelix.rocket.base.di.DiRegistry
import com.zenlelix.rocket.commonlibrary.bean.user.LoginInfo
import com.zenlelix.rocket.commonlibrary.componentcall.UserComponentApi
import com.zenlelix.rocket.commonlibrary.global.AppStatusListener
import com.zenlelix.rocket.commonlibrary.protocol.log.AnalyticsProvider
import com.zenlelix.rocket.log.LogService
import com.zenlelix.rocket.log.LogServiceProvider
import com.zenlelix.rocket.statisticslog.oldapi.AnalyticsCenter
import oaid.OaidHelper
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.singleton

/**
 * Analytics module: provides the log service and keeps its login state
 * in sync with the user component.
 */
class AnalyticsConfig : AppModule {

    override fun getPriority(base: Context): Int = 3

    override fun getDiModule(context: Context): DI.Module {
        return DI.Module(name = "AnalyticsConfig") {
            // One LogServiceProvider per DI container, created on first request.
            bind<AnalyticsProvider>() with singleton { LogServiceProvider() }
        }
    }

    override fun initAsync(context: Context, result: (ModuleLifecycle) -> Unit) {
        super.initAsync(context, result)
    }

    /**
     * The module reports itself ready only when the LogService init callback fires, not when this
     * method returns.
     */
    override fun initAsyncLater(context: Context, result: (ModuleLifecycle) -> Unit) {
        LogService.getInstance().initWithCallback(context) {
            result(this@AnalyticsConfig)
        }
    }

    override fun onConfigure(application: Application) {
        super.onConfigure(application)
    }

    override fun onCreateApp(application: Application) {
        super.onCreateApp(application)
    }

    /**
     * The login sync and the steps after it call LogService, so they come after its init.
     */
    override fun onAppCreate(application: Application) {
        super.onAppCreate(application)
        // 1. Init OAID
        OaidHelper.init(application)
        // 2. Init LogService
        LogService.getInstance().init(application)
        // 3. Sync login state
        val userInfo = UserComponentApi.getUserDataInterface()?.getUserInfo()
        // A missing user data interface and missing user info both lead to logout, so no earlier
        // login is carried over at startup.
        if (userInfo != null) {
            LogService.getInstance().setLoginInfo(userInfo)
        } else {
            LogService.getInstance().logout()
        }
        // 4. Listen to login state changes
        UserComponentApi.getUserDataInterface()?.addLoginListener(LoginStateListener())
        // 5. Init StatsReporter
        StatsReporter.initialize(application)
        // 6. Old statistics API report
        AnalyticsCenter.awakeReport()
        // 7. Foreground callback
        d_2.m(
            AppStatusListener(foregroundCallback = {
                AnalyticsCenter.awakeReport()
            })
        )
    }

    override fun registerModules(context: Context, registry: DiRegistry.Builder) {
        super.registerModules(context, registry)
    }

    override fun onTerminate(application: Application) {
        super.onTerminate(application)
    }

    override fun handleUri(
        context: Context?,
        redirectPath: String?,
        data: Uri?,
        args: Bundle?
    ): Boolean {
        return super.handleUri(context, redirectPath, data, args)
    }

    override fun onAppTerminate(application: Application?) {
        super.onAppTerminate(application)
    }

    override fun onAttach(context: Context?) {
        super.onAttach(context)
    }

    /**
     * Only onLoginCancel and onUserInfoChanged call LogService; the other callbacks run just the
     * interface defaults, so new login info reaches LogService through onUserInfoChanged.
     */
    private class LoginStateListener : UserLoginListener {
        override fun onLoginSuccess(login: LoginInfo) {
            super.onLoginSuccess(login)
        }

        override fun onLogout() {
            super.onLogout()
        }

        override fun onLoginCancel() {
            super.onLoginCancel()
            LogService.getInstance().logout()
        }

        override fun onUserInfoChanged(userInfo: LoginInfo?) {
            // A null update leaves the current login info in place rather than clearing it.
            if (userInfo != null) {
                LogService.getInstance().setLoginInfo(userInfo)
            }
        }

        override fun onLoginError(throwable: Throwable) {
            super.onLoginError(throwable)
        }
    }
}
