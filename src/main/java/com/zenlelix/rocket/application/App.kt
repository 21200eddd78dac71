/*
 * Bootstraps the application process across two phases. onCreate publishes the application
 * context, registers the app's CC component, runs the base initialization, then sets up crash
 * handling and the booster engine. onPostInit wires statistics, logging, saved settings, update
 * checks, low-memory tracking, game data, app-status and connectivity listeners and the routers.
 * Kodein supplies the ConnectivityMonitor and OkHttpClient; configureDI adds the monitor singleton
 * and a ViewModel factory on top of the base bindings. The companion holds the shared context plus
 * helpers that drop pending HTTP work across every known client and end the process.
 */
package com.zenlelix.rocket.application

import android.content.ComponentCallbacks2
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.res.Configuration
import android.net.Uri
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.Utils
import com.billy.cc.core.component.CC
import com.tencent.mmkv.MMKV
import com.zenlelix.rocket.AppActionHandler
import com.zenlelix.rocket.ViewModelFactory
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.base.net.imageloader.glide.GlideClientHolder
import com.zenlelix.rocket.base.injection.MmkvStore
import com.zenlelix.rocket.common.StartupInitializer
import com.zenlelix.rocket.commonlibrary.livedata.AppSettings
import com.zenlelix.rocket.commonlibrary.global.AppStatusListener
import com.zenlelix.rocket.commonlibrary.global.BoosterState2
import com.zenlelix.rocket.commonlibrary.global.ConnectivityMonitor
import com.zenlelix.rocket.commonlibrary.network.OkHttpClientProvider
import com.zenlelix.rocket.commonlibrary.action.BoostActions
import com.zenlelix.rocket.commonlibrary.action.UserRouter
import com.zenlelix.rocket.commonlibrary.utils.AppUtil
import com.zenlelix.rocket.game.business.GameRepository
import com.zenlelix.rocket.device.DeviceInfo
import com.zenlelix.rocket.booster.game.boost.server.GameBoostListener
import com.zenlelix.rocket.helper.LocationHelper
import com.zenlelix.rocket.ticket.TapTicket
import com.zenlelix.rocket.module.ticket.TapTicketManager
import com.zenlelix.rocket.log.LogCloudServer
import com.zenlelix.rocket.brirorex.BriroRex
import com.zenlelix.rocket.brirorex.config.BriroRexConfig
import com.zenlelix.rocket.brirorex.listener.BoosterProcessListener
import com.zenlelix.rocket.brirorex.log.BoosterLogLevel
import com.zenlelix.rocket.updateutil.OkHttpUpdateHttpService
import com.zenlelix.rocket.widget.api.HeaderManager
import com.zenlelix.rocket.booster.game.boost.server.config.BoosterNotification2
import java.util.Locale
import com.xuexiang.xupdate.XUpdate
import com.xuexiang.xupdate.listener.OnUpdateFailureListener
import com.xuexiang.xupdate.utils.UpdateUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.direct
import org.kodein.di.instance
import org.kodein.di.provider
import org.kodein.di.singleton

/**
 * Application entry point that starts the booster, logging, statistics, update checks and the
 * dependency container in a fixed order across onCreate and onPostInit.
 */
class App : BaseApplication() {

    companion object {

        /**
         * Set first thing in onCreate; reading it before that throws
         * UninitializedPropertyAccessException.
         */
        lateinit var INSTANCE: Context

        val isIoRegion: Boolean
            get() = "CN".uppercase(Locale.ROOT) == "IO"

        /**
         * Returns at once because the work runs on GlobalScope with the IO dispatcher. It first
         * cancels queued and running calls on all four clients, then evicts pooled connections,
         * then clears TapTicket caches. The Glide client is skipped when the holder or its client
         * is null. The app's client is used only when INSTANCE is an App. The first exception
         * stops the remaining steps and is only printed.
         */
        fun clearOkHttpClient() {
            GlobalScope.launch(Dispatchers.IO) {
                try {
                    GlideClientHolder.instance?.okHttpClient?.dispatcher?.cancelAll()
                    val app = INSTANCE as? App
                    app?.okHttpClient?.dispatcher?.cancelAll()
                    OkHttpClientProvider.getOkHttpClient().dispatcher.cancelAll()
                    OkHttpClientProvider.getLongOkHttpClient().dispatcher.cancelAll()
                    GlideClientHolder.instance?.okHttpClient?.connectionPool?.evictAll()
                    app?.okHttpClient?.connectionPool?.evictAll()
                    OkHttpClientProvider.getOkHttpClient().connectionPool.evictAll()
                    OkHttpClientProvider.getLongOkHttpClient().connectionPool.evictAll()
                    TapTicket.instance.clearCaches()
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
        }

        /** Finishes every activity and ends the process; never returns. */
        fun exitApp() {
            AppUtils.exitApp()
        }
    }

    /**
     * Resolved lazily from Kodein on first access. configureDI binds it as a singleton, so
     * registerListener in onPostInit and unregisterListener in onTerminate act on the same object.
     */
    private val connectivityMonitor: ConnectivityMonitor by instance()

    /**
     * Resolved from the container on first read, which may be inside clearOkHttpClient on an IO
     * thread.
     */
    val okHttpClient: OkHttpClient by instance()

    /**
     * Built on the first getAppStatusWatcher call in onPostInit. The lazy keeps it a single
     * instance. One callback turns the booster's ping-alive off. The other turns it back on and
     * asks the connectivity monitor to refresh its network state.
     */
    private val appStatusListenerLazy: kotlin.Lazy<AppStatusListener> = lazy {
        AppStatusListener(PingAliveOffAction) {
            BriroRex.setPingAlive(true)
            connectivityMonitor.refreshNetworkState()
        }
    }

    /**
     * A singleton function object, so AppStatusListener always receives the same instance.
     */
    private object PingAliveOffAction : () -> Unit {
        override fun invoke() {
            BriroRex.setPingAlive(false)
        }
    }

    /**
     * INSTANCE is assigned before super.onCreate so base initialization can already use it. The
     * component is registered before the base code runs, so calls made during that phase can reach
     * it.
     */
    override fun onCreate() {
        INSTANCE = applicationContext
        // The app's own bus component ("name.app"), which LaunchActivity and the others call.
        CC.registerComponent(AppActionHandler())
        super.onCreate()
        initAppModules()
        initBriroRex()
    }

    override fun onTerminate() {
        // Pairs with registerListener in onPostInit. onTerminate only runs in emulated process
        // environments.
        connectivityMonitor.unregisterListener()
        super.onTerminate()
    }

    /**
     * Settings are restored before openTimes is incremented, so the count builds on the stored
     * value. If restoring throws, the error is printed and the increment still uses whatever
     * openTimes holds at that point.
     */
    override fun onPostInit() {
        super.onPostInit()
        getRepositoryManager()
        initStatistics()
        initLogger()

        try {
            AppSettings.restorePreferences()
        } catch (e : Exception) {
            e.printStackTrace()
        }
        // A stored count of 4 becomes 5 on each pass through onPostInit.
        AppSettings.setOpenTimes(AppSettings.openTimes + 1)
        initWidget()
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)

        initUpdate()
        initLowMemoryHandler()
        initGameModule()
        AppUtils.registerAppStatusChangedListener(getAppStatusWatcher())
        DeviceInfo.reportBasic()
        LocationHelper.requestLocationPermission()
        // accesses the Kodein container of the application
        di
        connectivityMonitor.registerListener()
        UserRouter.init()
        TapTicketManager.start()
        StartupInitializer.init(this)

        // 注册GameBoosterListener
        GameBoostListener.register()
    }

    /**
     * Android throws IllegalArgumentException when conn is not bound. This override logs that case
     * instead of crashing; other exceptions still propagate.
     */
    override fun unbindService(conn: ServiceConnection) {
        try {
            super.unbindService(conn)
        } catch (e: IllegalArgumentException) {
            LogUtils.e("unbindService error, " + e.message)
        }
    }

    /**
     * Called from both branches of initBriroRex and logs the full list as JSON on every call. The
     * three URL entries contribute only their host part. Entries are not deduplicated.
     */
    private fun buildBypassDomainList(): List<String> {
        val apiUrl = Uri.parse("https://gateway.example")
        // Uri.host is null when the string has no authority; the entry then becomes an empty
        // string rather than being dropped.
        val apiHost = apiUrl.host ?: ""
        val tapApiUrl = Uri.parse("https://content-api.example")
        val tapApiHost = tapApiUrl.host ?: ""

        val packageUrl = Uri.parse("https://update.example/n/zero")
        val responsePackageHost = packageUrl.host ?: ""

        val oss = "log-collector.example"

        val cosHost = "image-bucket.example"
        val promoHost = "sst.example"

        val imageHost = "img.cdn.example"

        val openApiHost = "openapi.example"
        val wwwHost = "www.portal.example"
        val wwwGlobalHost = "www.portal-global.example"
        val tapHtmlHost = "html.apps.example"
        val crashApiHostDebug = "file-bucket.example"

        val googleInstallationsDebugHost = "firebaseinstallations.googleapis.com"
        val feedbackAttachmentHost = "feedback-bucket.example"
        val ipHost = "ip.example"
        val buglyHost = "android.bugly.qq.com"
        val ticketHost = "ticket.gateway.example"
        val ticketHostDebug = "dev-ticket.gateway.example"
        val aliBeaconApiHost = "beacon-api.aliyuncs.com"

        val domainList = listOf(
            apiHost,
            tapApiHost,
            responsePackageHost,
            oss,
            cosHost,
            promoHost,
            imageHost,
            openApiHost,
            wwwHost,
            wwwGlobalHost,
            tapHtmlHost,
            crashApiHostDebug,
            googleInstallationsDebugHost,
            feedbackAttachmentHost,
            ipHost,
            buglyHost,
            ticketHost,
            ticketHostDebug,
            aliBeaconApiHost,
            "d.content.example",
            "d2.content.example",
            "d3.content.example",
            "d-cf.cdn.example",
            "d-sem.cdn.example",
            "d-qc.cdn.example",
            "d-gtc.cdn.example",
            "d-uc.cdn.example",
            "d-qn.cdn.example",
            "d-gc.cdn.example",
            "d-cn.cdn.example",
            "mirror.example",
            "d-cn.mirror.example",
            "d-gtc.mirror.example"
        )
        LogUtils.i("getDomainList: ${GsonUtils.toJson(domainList)}")
        return domainList
    }

    private fun initBriroRex() {
        // The boost module (BoostDataConfig) has already started the engine with its config, token
        // provider included: the engine runs with that one config, to which the bypass hosts are added.
        BriroRex.config?.let { it.setBypassDomainList(buildBypassDomainList()); return }

        // getActivityClass can return null; the notification intent is then an empty Intent with
        // no target.
        val mainActivity: Class<*>? = BoostActions.getActivityClass()

        val startActivityIntent = if (mainActivity != null) {
            Intent(applicationContext, mainActivity)
        } else {
            Intent()
        }

        // The assignment replaces all existing flags, so it must come before addFlags. With
        // CLEAR_TOP plus SINGLE_TOP, a running instance of the activity is brought forward and
        // receives the intent instead of being stacked again.
        startActivityIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivityIntent.addFlags (Intent.FLAG_ACTIVITY_SINGLE_TOP)
        startActivityIntent.putExtra("key_intent_notification_vpn", true)

        // Reached only when no config exists yet. Logging is set to All when the MMKV debug switch
        // is on and to OnLine otherwise, and at most 3 logs are kept.
        val boosterConfig = BriroRexConfig(this, "10000", startActivityIntent)
                .setApiHost(BoosterState2.buildConfig?.apiHost + "/")
                .setBypassDomainList(buildBypassDomainList())
                .setLogLevel(if (AppUtil.isMmkvDebugOpen()) BoosterLogLevel.All else BoosterLogLevel.OnLine)
                .setMaxLogCount(3)
                .setAppVersion("3.2.2")
                .setNotificationListener(BoosterNotification2())
                .setBoosterProcessListener(BoosterProcessCallback())

        BriroRex.init(boosterConfig)
    }

    /**
     * A connection turns ping-alive on; a disconnection is only logged and leaves that flag
     * unchanged.
     */
    class BoosterProcessCallback : BoosterProcessListener {
        override fun onConnected(processId: Long?) {
            BriroRex.setPingAlive(true)
            LogUtils.i("Booster process onConnected")
        }

        override fun onDisConnected() {
            LogUtils.i("Booster process onDisConnected")
        }
    }

    private fun initAppModules() {
        CrashHelper.initCrash(this)
    }

    private fun initGameModule() {
        // The delegate resolves the repository on its first read, on the next line, so old data is
        // cleaned before the router is initialized.
        val gameRepository by di.instance<GameRepository>()
        gameRepository.cleanOldData()
        com.zenlelix.rocket.commonlibrary.action.MyGameRouter.init(this)
    }

    private fun initWidget() {
        HeaderManager.getInstance().loadLocation()
    }

    /**
     * Login info is forwarded only when both the login service and its user info are non-null. Any
     * exception is printed and startup continues.
     */
    private fun initStatistics() {
        try {
            LogCloudServer.instance.init(this)

            UserRouter.getLoginService()?.getUserInfo()?.let {
                LogCloudServer.instance.setLoginInfo(it)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Update checks use GET, run on any network and are not automatic. The version code and
     * package name are sent as request parameters. Failures with code 2004 or 2007 are not logged;
     * any other code logs its detailMsg. init runs last, after all options are set.
     */
    private fun initUpdate() {
        XUpdate.get().apply {
            debug(AppUtil.isMmkvDebugOpen())
            isWifiOnly(false)
            isGet(true)
            isAutoMode(false)
            param("versionCode", UpdateUtils.getVersionCode(this@App))
            param("appKey", packageName)
            setOnUpdateFailureListener(OnUpdateFailureListener {
                if (it.code != 2004 && it.code != 2007) {
                    LogUtils.e("检查更新失败,${it.detailMsg}")
                }
            })
            setIUpdateHttpService(OkHttpUpdateHttpService())
        }.init(this)
    }

    private fun initLogger() {
        // Utils.init must run before the LogUtils config is touched. Output is enabled only when
        // the debug switch is on, and console messages below debug level are filtered out.
        Utils.init(this)
        LogUtils.getConfig().apply {
            setLogSwitch(AppUtil.isMmkvDebugOpen())
            setGlobalTag("TapRocket")
            setConsoleFilter(LogUtils.D)
        }
    }

    private fun initLowMemoryHandler() {
        // The flag is cleared on every startup, so after this point it describes only the current
        // process.
        val mmkv = MmkvStore.getDefaultStore()
        mmkv.putBoolean("kill_by_lowmemory", false)
        registerComponentCallbacks(LowMemoryCallbacks(mmkv))
    }

    private class LowMemoryCallbacks(private val mmkv: MMKV) : ComponentCallbacks2 {
        override fun onConfigurationChanged(newConfig: Configuration) { }
        override fun onLowMemory() { }
        override fun onTrimMemory(level: Int) {
            // TRIM_MEMORY_COMPLETE is the strongest trim level; all lower levels leave the flag
            // untouched.
            if (level == ComponentCallbacks2.TRIM_MEMORY_COMPLETE) {
                mmkv.putBoolean("kill_by_lowmemory", true)
            }
        }
    }

    private fun getRepositoryManager() {
    }

    private fun getAppStatusWatcher() = appStatusListenerLazy.value

    /** Applies [locale] to the application's resources. */
    fun updateLocale(locale: Locale) {
        // The current configuration is copied so the live object is not mutated before
        // updateConfiguration applies the change. This affects the application's resources only.
        val config = Configuration(resources.configuration)
        config.setLocale(locale)
        @Suppress("DEPRECATION")
        resources.updateConfiguration(config, resources.displayMetrics)
    }

    /**
     * Base bindings are registered first. ConnectivityMonitor is one shared instance. The
     * ViewModel factory is a provider, so each lookup builds a new factory around a direct view of
     * the container.
     */
    override fun configureDI(builder: DI.MainBuilder) {
        super.configureDI(builder)
        builder.apply {
            bind<ConnectivityMonitor>() with singleton {
                ConnectivityMonitor()
            }
            bind<ViewModelProvider.Factory>() with provider {
                ViewModelFactory(di.direct)
            }
        }
    }
}
