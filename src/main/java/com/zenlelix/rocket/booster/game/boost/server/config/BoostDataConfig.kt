/*
 * Wires the game booster into app startup: it binds the booster server singleton in the Kodein DI
 * graph and initializes the BriroRex SDK. onAppCreate initializes the SDK and then registers
 * GameBoostListener, while onCreate initializes it again only when the current process is not the
 * main app process. Initialization builds a BriroRexConfig holding the API host, a relaunch intent
 * for notifications, logging settings, and providers for user tokens and booster process events.
 * Once the booster process connects, the listener logs in the current user, applies the screen-off
 * auto-stop time, sets the boost mode and syncs the locale.
 */
package com.zenlelix.rocket.booster.game.boost.server.config

import android.app.Application
import android.content.Context
import android.content.Intent
import com.zenlelix.rocket.base.integration.AppIntegration
import com.zenlelix.rocket.base.util.getProcessName
import com.zenlelix.rocket.base.util.isMainProcess as isMainAppProcess
import com.zenlelix.rocket.booster.game.boost.server.BoostDataServer
import com.zenlelix.rocket.booster.game.boost.server.GameBoostListener
import com.zenlelix.rocket.commonlibrary.action.BoostActions
import com.zenlelix.rocket.commonlibrary.action.TapBoxRouter
import com.zenlelix.rocket.commonlibrary.action.UserRouter
import com.zenlelix.rocket.commonlibrary.booster.AppDeviceHelper
import com.zenlelix.rocket.commonlibrary.booster.ChannelManager
import com.zenlelix.rocket.commonlibrary.booster.GameBoosterHelper
import com.zenlelix.rocket.commonlibrary.extension.logWarningWithBriroRexTag
import com.zenlelix.rocket.commonlibrary.global.AppStateStore
import com.zenlelix.rocket.commonlibrary.global.BoosterState2
import com.zenlelix.rocket.commonlibrary.data.BoostServer
import com.zenlelix.rocket.brirorex.BriroRex
import com.zenlelix.rocket.brirorex.config.BriroRexConfig
import com.zenlelix.rocket.brirorex.listener.BoosterProcessListener
import com.zenlelix.rocket.brirorex.listener.UserTokenProvider
import com.zenlelix.rocket.brirorex.log.BoosterLogLevel
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.singleton

class BoostDataConfig : AppIntegration {
    /**
     * The module binds BoostServer to the existing BoostDataServer.INSTANCE, so every lookup
     * returns that same object.
     */
    override fun createConfig(context: Context): DI.Module {
        return DI.Module(name = "BoostDataConfig") {
            //加速服务
            bind<BoostServer>() with singleton { BoostDataServer.INSTANCE }
        }
    }

    override fun priority(base: Context): Int {
        return 0
    }

    override fun onAppCreate(app: Application) {
        super.onAppCreate(app)
        initBriroRex(app)

        GameBoostListener.register()
    }

    override fun onCreate(app: Application) {
        super.onCreate(app)
        // 非主进程时在此初始化加速 SDK
        if (!isMainAppProcess(app)) {
            initBriroRex(app)
        }
    }

    private fun initBriroRex(application: Application) {
        // Initialization is skipped unless the running package equals the configured
        // applicationId; when buildConfig is null the two values differ and the method returns
        // here.
        if (application.packageName != BoosterState2.buildConfig?.applicationId) return

        // A trailing slash is appended to the configured host before it is handed to the SDK.
        val apiHost = BoosterState2.buildConfig?.apiHost + "/"
        // An empty Intent is used when no activity class is registered.
        val launchIntent: Intent = BoostActions.getActivityClass()
            ?.let { Intent(application, it) }
            ?: Intent()
        launchIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP // 保证同一 App 下两个 Activity 不会同时存在，只启动其中一个
        // Combined with CLEAR_TOP, an existing instance at the top of the stack receives the
        // intent through onNewIntent instead of being recreated.
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        // 标记该 Intent 来自加速通知
        launchIntent.putExtra("key_intent_notification_vpn", true)

        // Logged-in users get the Info log level and everyone else gets OnLine; an empty string
        // stands in when there is no TapBox package or version name.
        val config = BriroRexConfig(
            application,
            launchIntent
        )
            .setApiHost(apiHost)
            .setDefaultBoosterMode(BoostDataServer.DEFAULT_BOOST_MODE)
            .setLogLevel(if (AppDeviceHelper.isUserLoggedIn()) BoosterLogLevel.Info else BoosterLogLevel.OnLine)
            .setMaxLogCount(3)
            .setChannel(ChannelManager.getChannel())
            .setTapBoxPackages(listOf(TapBoxRouter.getExtPkg(application) ?: ""))
            .setAppVersion(BoosterState2.buildConfig?.versionName ?: "")
            .setNotificationListener(BoosterNotification2())
            .setUserTokenProvider(TokenProvider())
            .setBoosterProcessListener(ProcessListener())

        // 传入当前是否为主进程或加速服务进程
        BriroRex.init(config, isMainProcess(application))
    }

    private fun isMainProcess(context: Context): Boolean {
        // Both the app's own process and its ":xg_vip_service" process count as main for the SDK;
        // any other process name returns false.
        val processList = listOf(context.packageName, context.packageName + ":xg_vip_service")
        val processName = getProcessName(context)
        return processList.contains(processName)
    }

    private class TokenProvider : UserTokenProvider {

        override fun tokenProvider(force: Boolean, callBack: (String?) -> Unit) {
            // When no user data interface is available, callBack is never invoked.
            UserRouter.getUserDataInterface()?.requestVerification(force, callBack)
        }
    }

    private class ProcessListener : BoosterProcessListener {
        override fun onConnected(id: Long?) {
            logWarningWithBriroRexTag("Booster process onConnected")
            // Login happens only when both the user data interface and its user info are present.
            UserRouter.getUserDataInterface()?.getUserInfo()?.apply {
                BoostServer.INSTANCE.login(uid, token)
            }
            val commonConfig = AppStateStore.globalConfig.value?.commonConfig
            val mAutoStopAfterScreenOffTime = commonConfig?.autoStopAfterScreenOffTime
            // The auto-stop time is applied only when the global config supplies a value;
            // otherwise the SDK keeps its current setting.
            if (mAutoStopAfterScreenOffTime != null) {
                BriroRex.setAutoStopAfterScreenOff(mAutoStopAfterScreenOffTime)
            }
            // Runs after login and the auto-stop setup on every connection, so a reconnect sets
            // the mode and locale again.
            BoostDataServer.INSTANCE.initBoostMode()
            GameBoosterHelper.syncLocale()
        }

        override fun onDisConnected() {
            logWarningWithBriroRexTag("Booster process onDisConnected")
        }
    }
}
