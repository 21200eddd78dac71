/*
 * Public entry point of a VPN-based game booster: it stores the config, and in the main process it
 * binds the booster connection and watches activity lifecycles, while most other calls simply
 * forward to that connection. A boost runs this way: booster builds a MainBoosterRequest and opens
 * its log, prepareBooster checks the config and VPN consent, and only then does the connection
 * receive the request. Errors go to every registered BoosterListener. init must succeed before
 * booster or stopBooster, or listeners get BoosterInitError instead. The lifecycle callbacks turn
 * ping keep-alive on when the app's first activity starts and off five seconds after the last one
 * stops.
 */
package com.zenlelix.rocket.brirorex

import android.app.Activity
import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.VpnService
import android.os.Build
import android.os.Bundle
import android.os.SystemClock

import androidx.annotation.Keep
import androidx.annotation.RequiresApi

import com.zenlelix.rocket.brirorex.bean.BoosterNodeBean
import com.zenlelix.rocket.brirorex.bean.BoosterParams
import com.zenlelix.rocket.brirorex.bean.GameNodeCacheBean
import com.zenlelix.rocket.brirorex.booster.request.BoosterType
import com.zenlelix.rocket.brirorex.config.AclMode
import com.zenlelix.rocket.brirorex.config.BoosterMode
import com.zenlelix.rocket.brirorex.config.GCNetworkConfig
import com.zenlelix.rocket.brirorex.config.ProxyMode
import com.zenlelix.rocket.brirorex.config.BriroRexConfig
import com.zenlelix.rocket.brirorex.listener.BoosterError
import com.zenlelix.rocket.brirorex.listener.BoosterListener
import com.zenlelix.rocket.brirorex.listener.BoosterNotificationListener
import com.zenlelix.rocket.brirorex.log.BoosterLogLevel
import com.zenlelix.rocket.brirorex.log.BoosterLogManager
import com.zenlelix.rocket.brirorex.log.rocketlog.RocketLog
import com.zenlelix.rocket.brirorex.network.AppNetworkManager
import com.zenlelix.rocket.brirorex.permission.VpnRequestActivity
import com.zenlelix.rocket.brirorex.repository.api.ApiClientManager
import com.zenlelix.rocket.brirorex.service.BoosterConnection
import com.zenlelix.rocket.brirorex.service.BoosterState
import com.zenlelix.rocket.brirorex.service.MainBoosterRequest
import com.zenlelix.rocket.brirorex.utils.BoosterUtils
import com.zenlelix.rocket.brirorex.utils.GsonUtils

import java.util.concurrent.CopyOnWriteArraySet

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

@Keep
object BriroRex {

    const val TAG = "BriroRex"

    /**
     * Stays null until init passes its SDK check; prepareBooster and stopBooster treat null as not
     * initialised and report BoosterInitError to listeners.
     */
    var config: BriroRexConfig? = null
        private set

    /**
     * Created on first access, so init's connect call is usually what builds it in the main
     * process.
     */
    internal val connection by lazy { BoosterConnection() }

    /**
     * Set only by booster(activity, params) after prepareBooster passes; stopBooster reads it and
     * currentGamePkgName to fill its error when config is null, so before any boost it reports id
     * 0 and an empty package.
     */
    private var currentGameId: Long = 0L

    private var currentGamePkgName: String = ""

    /**
     * Copy-on-write means each forEach walks a snapshot, so a listener may add or remove listeners
     * from inside a callback; adding the same listener twice keeps one entry.
     */
    internal var boosterListenerSet = CopyOnWriteArraySet<BoosterListener>()

    /**
     * Five seconds in milliseconds, the grace period before keep-alive pings stop once no activity
     * is started.
     */
    private const val PING_STOP_DELAY_TIME = 5 * 1000L

    /**
     * No channel is created below Android O, or when there is no notificationListener, or when it
     * returns no channel.
     */
    private fun createChannel(config: BriroRexConfig) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            config.notificationListener
                ?.initNotificationChannel()
                ?.let { notificationChannel ->
                    val notificationManager = config.application
                        .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                    notificationManager.createNotificationChannel(notificationChannel)
                }
        }
    }

    /**
     * Returns false below Lollipop without storing config, so later calls behave as uninitialised;
     * outside the main process the config, channel and network manager are still set up, but there
     * is no connection or lifecycle tracking.
     */
    fun init(
        config: BriroRexConfig,
        observeNetwork: Boolean = true
    ): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return false
        }
        this.config = config

        if (BoosterUtils.isMainProcess(config.application)) {
            config.application.registerActivityLifecycleCallbacks(activityLifecycleCallbacks)
            connection.connect(config.application)
        }
        createChannel(config)
        AppNetworkManager.init(config.application, observeNetwork)
        return true
    }

    /**
     * If the connection is already connected, the new listener at once gets onBoostStart and the
     * current network state, so a late subscriber still sees the running boost; this replay
     * happens even if the listener was already registered.
     */
    fun addGameBoosterListener(boosterListener: BoosterListener) {
        connection.checkBoosterProcess()
        boosterListenerSet.add(boosterListener)
        if (connection.isConnectedState) {
            boosterListener.onBoostStart(connection.boosterId, connection.boosterPackageName)
            boosterListener.onNetworkChange(
                connection.isWifiAvailability,
                connection.isCellularAvailability
            )
        }
    }

    fun boosterId(): Long = connection.boosterId

    fun changeBoosterMode(mode: BoosterMode) = connection.changeBoosterMode(mode)

    fun clearCache() = connection.clearCache()

    fun clearGameBoosterListener() = boosterListenerSet.clear()

    fun getAllGamesBoosterNodeCache(callBack: (List<GameNodeCacheBean>) -> Unit) =
        connection.getAllGamesBoosterNodeCache(callBack)

    fun boosterPackage(): String = connection.boosterPackageName

    val boosterLogLevel: BoosterLogLevel
        get() = connection.boosterLogLevel

    val boosterModeCache: BoosterMode
        get() = connection.boosterModeCache

    val boosterNode: BoosterNodeBean
        get() = connection.boosterNode

    val boosterState: BoosterState
        get() = connection.boosterState

    val gCNetworkConfig: GCNetworkConfig?
        get() = connection.gCNetworkConfig

    val boosterType: BoosterType
        get() = connection.boosterType

    fun boosterUserID(): Long = connection.boosterUserId

    fun getGameNodeList(id: Long, ratio: Float? = null, callBack: (List<BoosterNodeBean>) -> Unit) =
        connection.getGameNodeList(id, ratio, callBack)

    fun isBooster() = connection.isBoosting()

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    fun getOnlineLog(callBack: (filePath: String) -> Unit) {
        BoosterLogManager.getOnlineLog(callBack)
    }

    /**
     * Returns true only when config is set and VPN consent is already granted; when consent is
     * missing, it hands the request to VpnRequestActivity and returns false, so the caller must
     * not start the connection itself.
     */
    private fun prepareBooster(activity: Activity, request: MainBoosterRequest): Boolean {
        if (config == null) {
            BoosterLogManager.log(
                request.requestId,
                "BriroRex prepareBooster BoosterInitError config is null!"
            )
            boosterListenerSet.forEach { listener ->
                listener.onBoostError(
                    request.params.id,
                    request.params.packageName.orEmpty(),
                    false,
                    BoosterError.BoosterInitError
                )
            }
            return false
        }
        try {
            // VpnService.prepare returns an Intent only when the user still has to approve this
            // app as the VPN.
            val needPermissionIntent: Intent? = VpnService.prepare(activity)
            //如果Intent为空说明有权限
            if (needPermissionIntent != null) {
                BoosterLogManager.log(request.requestId,"No vpn permission!")
                VpnRequestActivity.openVpnRequest(activity, request)
                return false
            }
        } catch (e: Exception) {
            BoosterLogManager.log(request.requestId, "Vpn permission check failed: ${e.message}")
            // Reported as a refused consent, as the consent screen does when its check fails.
            boosterListenerSet.forEach { listener ->
                listener.onBoostError(
                    request.params.id,
                    request.params.packageName.orEmpty(),
                    false,
                    BoosterError.VPNPermissionError
                )
            }
            return false
        }
        BoosterLogManager.log(request.requestId,"Has vpn permission!")
        // The boost goes ahead: its Rocket log session starts (a refused consent keeps the last ones).
        RocketLog.refreshRocketId(request.params.id)
        return true
    }

    /**
     * The log entry is opened before prepareBooster, so a missing config or missing consent is
     * still recorded under this request's id.
     */
    fun booster(activity: Activity, params: BoosterParams) {
        val request = MainBoosterRequest(
            params,
            SystemClock.elapsedRealtime(),
            BoosterUtils.isDeviceCanDoubleChannel(activity)
        )
        BoosterLogManager.newLog(request.requestId, request.params.id, request.params.type)
        BoosterLogManager.log(
            request.requestId,
            "BriroRex booster request:${GsonUtils.toJson(request)}"
        )
        if (prepareBooster(activity, request)) {
            currentGameId = request.params.id
            currentGamePkgName = request.params.packageName.orEmpty()
            connection.booster(request)
        }
    }

    /**
     * Takes an already built request: it opens no new log and leaves currentGameId and
     * currentGamePkgName unchanged.
     */
    fun booster(activity: Activity, request: MainBoosterRequest) {
        if (prepareBooster(activity, request)) {
            connection.booster(request)
        }
    }

    fun isSupportDoubleChannel(activity: Activity): Boolean {
        return BoosterUtils.isDeviceCanDoubleChannel(activity)
    }

    /**
     * Does nothing when init never stored a config.
     */
    fun killBooster() {
        config?.application?.let {
            connection.disconnect(it)
        }
    }

    fun login(userId: Long, token: String) {
        connection.login(userId, token)
    }

    fun logout() {
        // The token is cleared locally first, before the connection is told to log out.
        ApiClientManager.token = null
        connection.logout()
    }

    fun refreshIdToken() {
        connection.refreshIdToken()
    }

    fun removeGameBoosterListener(boosterListener: BoosterListener) {
        boosterListenerSet.remove(boosterListener)
    }

    fun setACLMode(mode: AclMode) {
        connection.setACLMode(mode)
    }

    fun setApiLanguage(language: String) {
        connection.setApiLanguage(language)
    }

    /**
     * The config copy changes only when config exists and the SDK check passes, but the connection
     * is told in every case.
     */
    fun setAutoStopAfterScreenOff(time: Long) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            config?.autoStopAfterScreenOff = time
        }
        connection.setAutoStopAfterScreenOff(time)
    }

    /**
     * Same pattern as setAutoStopAfterScreenOff: the stored config is updated when present, and
     * the connection always receives the level.
     */
    fun setBoosterLogLevel(level: BoosterLogLevel) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            config?.logLevel = level
        }
        connection.setBoosterLogLevel(level)
    }

    fun setLocal(language: String, country: String, variant: String) {
        connection.setLocal(language, country, variant)
    }

    fun setPingAlive(isAlive: Boolean) {
        connection.setPingAlive(isAlive)
    }

    fun setProxyMode(mode: ProxyMode) {
        connection.setProxyMode(mode)
    }

    /**
     * With no config, the connection is never called; listeners get BoosterInitError for the last
     * game started through booster(activity, params).
     */
    fun stopBooster(reason: String = "Unknown") {
        // Log the caller chain that requested the stop
        connection.boosterRequestId?.toLong()?.let {
            val stackTraceElements = Throwable().stackTrace
            // Index 0 is the frame that built the Throwable, so indices 1 and 2 are the two
            // callers above it; the size check keeps both reads in range.
            if (stackTraceElements.size > 2) {
                val stackTrace1 = stackTraceElements[1]
                val stackTrace2 = stackTraceElements[2]
                BoosterLogManager.log(
                    it,
                    "BriroRex stopGameBooster from ${stackTrace1.className}.${stackTrace1.methodName}:${stackTrace1.lineNumber}->" +
                            "${stackTrace2.className}.${stackTrace2.methodName}:${stackTrace2.lineNumber}"
                )
            }
        }

        if (config == null) {
            boosterListenerSet.forEach { listener ->
                listener.onBoostError(
                    currentGameId,
                    currentGamePkgName,
                    false,
                    BoosterError.BoosterInitError
                )
            }
        } else {
            connection.stopBooster(reason)
        }
    }

    /**
     * Holds the pending delayed ping-off so that a returning activity can cancel it.
     */
    private var setPingAliveJob: Job? = null
    private val activityLifecycleCallbacks = object : Application.ActivityLifecycleCallbacks {
        // Activities that are started and not yet stopped; it is empty exactly when the app has no
        // visible activity.
        private val activityList = mutableListOf<Activity>()

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        }

        override fun onActivityStarted(activity: Activity) {
            // Going from zero to one started activity means the app came to the foreground, so
            // network observation is renewed and pings resume.
            if (activityList.isEmpty()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    AppNetworkManager.reObserver()
                }
                // Example: the last activity stops at t=0 and one starts at t=3 s, so the job is
                // cancelled and pings never stop; if it starts at t=6 s instead, pings went off at
                // 5 s and come back on here.
                setPingAliveJob?.cancel()
                connection.setPingAlive(true)
            }
            activityList.add(activity)
        }

        override fun onActivityResumed(activity: Activity) {
        }

        override fun onActivityPaused(activity: Activity) {
        }

        override fun onActivityStopped(activity: Activity) {
            activityList.remove(activity)

            // Only the last stop schedules the ping-off, and each such stop replaces the stored
            // job reference.
            if (activityList.isEmpty()) {
                setPingAliveJob = GlobalScope.launch(Dispatchers.Default) {
                    delay(PING_STOP_DELAY_TIME)
                    // A cancel during delay ends the coroutine before this point; this check also
                    // skips the call if the job was cancelled after delay returned.
                    if (isActive) {
                        connection.setPingAlive(false)
                    }
                }
            }
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        }

        override fun onActivityDestroyed(activity: Activity) {
        }
    }

    fun isBoosterProcess(context: Context): Boolean {
        // True only in the process whose name is the app package followed by ":booster".
        return BoosterUtils.getProcessName(context) == "${context.packageName}:booster"
    }

    fun sdkVersion(): String {
        // A fixed string compiled into the SDK, not read from the build or the package manager.
        return "5.8.13-taptap"
    }
}
