/*
 * Keeps a bound connection to BoosterService and turns its AIDL callbacks into calls on every
 * listener in BriroRex.boosterListenerSet. connect binds the service. onServiceConnected then
 * stores the proxy, links death, registers serviceCallback and adopts a session that is already
 * connected. State JSON flows through serviceCallback onto Main, where the local boosting fields
 * are updated before listeners are told. Most queries and commands go through remote(), which
 * yields a default when the service is null or the call throws. A Timer armed by booster() and by
 * each Connecting step reports a timeout if no connected state arrives in time.
 */
package com.zenlelix.rocket.brirorex.service

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.util.Log
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.TimeUtils
import com.google.gson.reflect.TypeToken
import com.zenlelix.rocket.brirorex.BriroRex
import com.zenlelix.rocket.brirorex.bean.BoosterNodeBean
import com.zenlelix.rocket.brirorex.bean.BoosterParams
import com.zenlelix.rocket.brirorex.bean.GameNodeCacheBean
import com.zenlelix.rocket.brirorex.bean.PingInfo
import com.zenlelix.rocket.brirorex.booster.request.BoosterType
import com.zenlelix.rocket.brirorex.config.AclMode
import com.zenlelix.rocket.brirorex.config.BoosterMode
import com.zenlelix.rocket.brirorex.config.GCNetworkConfig
import com.zenlelix.rocket.brirorex.config.ProxyMode
import com.zenlelix.rocket.brirorex.listener.BoosterError
import com.zenlelix.rocket.brirorex.log.BoosterLogLevel
import com.zenlelix.rocket.brirorex.log.BoosterLogManager
import com.zenlelix.rocket.brirorex.log.rocketlog.RocketLog
import com.zenlelix.rocket.brirorex.log.rocketlog.RocketClientLog
import com.zenlelix.rocket.brirorex.utils.GsonUtils
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Binds BoosterService, mirrors its boosting state locally and forwards its IBoosterCallback
 * events to the BriroRex listeners. It is also the death recipient, so a crash of the service
 * process triggers a reconnect and a restart.
 */
class BoosterConnection : ServiceConnection, IBinder.DeathRecipient {

    /**
     * Null until onServiceConnected runs and again after disconnect, onServiceDisconnected or
     * binderDied; every remote call reads it fresh.
     */
    private var service: IBoosterService? = null
    /**
     * Set true as soon as bindService is requested, before the service is actually connected; it
     * stops connect from binding twice and disconnect from unbinding without a bind.
     */
    private var connectionActive = false
    /**
     * Set by binderDied and read by onServiceDisconnected to force a rebind, then by
     * onServiceConnected to issue one restart, after which it is cleared.
     */
    private var isDied = false
    /**
     * Local mirror of the running session, filled on the first Connected or when a connected
     * service is adopted, and reset to 0, "" and false on Stopped or Error.
     */
    private var boostingGameId: Long = 0L
    private var boostingPackageName: String = ""
    private var isBoosting = false
    /**
     * At most one pending timeout: startTimer cancels the old timer before scheduling, and
     * Connected, Stopped and Error cancel it.
     */
    private var maxTimer: Timer? = null
    /**
     * Kept only so disconnect can unlink the death recipient.
     */
    private var binder : IBinder?= null

    /**
     * Runs on the caller's thread; callbacks post to Main first, but booster's null-service branch
     * calls it directly.
     */
    private fun forEachListener(work: (com.zenlelix.rocket.brirorex.listener.BoosterListener) -> Unit) {
        BriroRex.boosterListenerSet.forEach(work)
    }

    /**
     * These callbacks arrive on a binder thread; listener calls are posted to Main.
     */
    private val serviceCallback = object : IBoosterCallback.Stub() {
        // A JSON string that parses to null drops the event without notifying anyone.
        override fun onBoosterStateChanged(json: String) {
            val info = GsonUtils.fromJson(json, BoosterStateInfoBean::class.java) ?: return
            GlobalScope.launch(Dispatchers.Main) {
                val gameId = info.id
                val packageName = info.packageName
                when (info.state) {
                    BoosterState.Preparing -> forEachListener { it.onBoostPrepared(gameId, packageName) }
                    // Each step re-arms the timeout, so the wait is measured from the latest step
                    // rather than from the request.
                    BoosterState.Connecting -> {
                        notifyStepUpdate(gameId, packageName, info.step)
                        startTimer()
                    }
                    BoosterState.Connected -> {
                        maxTimer?.cancel()
                        boostingGameId = gameId
                        boostingPackageName = packageName
                        // A Connected while already boosting is reported as a reload, so
                        // onBoostStart fires only once per session.
                        if (isBoosting) {
                            forEachListener { it.onBoostReloadStart(gameId, packageName) }
                        } else {
                            isBoosting = true
                            // The first Connected marks the request's session a success in both logs.
                            boosterRequestId?.let { id -> BoosterLogManager.logList.find { it.requestId == id }?.boosterResult = 1 }
                            RocketLog.addLog("Rocket connected. gameId=$gameId", success = true)
                            forEachListener { it.onBoostStart(gameId, packageName) }
                        }
                    }
                    BoosterState.Stopping -> forEachListener { it.onStopping(gameId, packageName) }
                    // Clearing the mirror makes boosterId and boosterPackageName fall back to the
                    // request stored in the service.
                    BoosterState.Stopped -> {
                        maxTimer?.cancel()
                        isBoosting = false
                        boostingGameId = 0L
                        boostingPackageName = ""
                        forEachListener { it.onBoostStop(gameId, packageName, info.report) }
                    }
                    // State is cleared before dealWithBoosterError, which may make two remote
                    // calls to read network availability.
                    BoosterState.Error -> {
                        maxTimer?.cancel()
                        isBoosting = false
                        boostingGameId = 0L
                        boostingPackageName = ""
                        dealWithBoosterError(gameId, packageName, info)
                    }
                    else -> {
                    }
                }
            }
        }

        override fun onBoosterTimeUpdate(json: String) {
            val time = GsonUtils.fromJson(json, BoosterTimeUpdateBean::class.java) ?: return
            GlobalScope.launch(Dispatchers.Main) {
                forEachListener {
                    // A missing pingInfo is replaced by an empty PingInfo, so listeners never
                    // receive null.
                    it.onBoostTimeUpdate(time.gameId, time.packageName, time.time, time.pingInfo ?: PingInfo())
                }
            }
        }

        override fun onBoosterTips(json: String) {
            val tips = GsonUtils.fromJson(json, BoosterTipsInfoBean::class.java) ?: return
            GlobalScope.launch(Dispatchers.Main) {
                forEachListener { it.onBoosterTips(tips.id, tips.packageName, tips.tips, tips.data) }
            }
        }

        override fun onBoosterRetryMoreTimes() {
            // When retries are exhausted the service is unbound and bound again after a second.
            GlobalScope.launch(Dispatchers.Main) {
                // With no configured application nothing happens; disconnect clears
                // connectionActive, so the plain connect afterwards is not skipped by its guard.
                BriroRex.config?.application?.let {
                    disconnect(it)
                    delay(1000)
                    connect(it.applicationContext)
                }
            }
        }

        override fun onNetworkChange(isCellularAvailability: Boolean, isWifiAvailability: Boolean) {
            GlobalScope.launch(Dispatchers.Main) {
                // The service sends cellular first, while listeners take Wi-Fi first, so the flags
                // are passed in swapped order.
                forEachListener { it.onNetworkChange(isWifiAvailability, isCellularAvailability) }
            }
        }

        override fun onTokenProvider(forceFlush: Boolean, callback: UserTokenCallback?) {
            val provider = BriroRex.config?.userTokenProvider
            // With no provider configured the service is answered with a null token at once.
            if (provider == null) {
                callback?.onToken(null)
                return
            }
            // The provider may answer on any thread; a failure delivering the token back across
            // the binder is printed and dropped.
            provider.tokenProvider(forceFlush) { token ->
                try {
                    callback?.onToken(token)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        override fun getNotificationExtras(callback: LoadDataCallback?) {
            try {
                // Passes null when no notification listener is configured.
                callback?.onDataCallback(BriroRex.config?.notificationListener?.extras())
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 连接代理服务
     */
    fun connect(context: Context, reconnect: Boolean = false) {
        // reconnect=true skips this guard and binds again even while a bind is marked active. The
        // result arrives later in onServiceConnected, not here.
        if (connectionActive && !reconnect) {
            return
        }
        connectionActive = true
        context.bindService(Intent(context, BoosterService::class.java), this, Context.BIND_AUTO_CREATE)
    }

    /**
     * 断开连接
     */
    fun disconnect(context: Context) {
        if (connectionActive) {
            try {
                // Unregistering is wrapped on its own, so its failure does not prevent
                // unbindService.
                runCatching { service?.unregisterCallback(serviceCallback) }
                context.unbindService(this)
            } catch (e: Exception) {

            }
        }
        // References are cleared whether or not a bind was active; unlinkToDeath throwing, for
        // example on an already dead binder, is ignored.
        connectionActive = false
        try {
            binder?.unlinkToDeath(this, 0)
        } catch (e: Exception) {
        }
        binder = null
        service = null
    }

    /**
     * 开始加速
     */
    fun booster(request: MainBoosterRequest) {
        try {
            val remote = service
            // Without a service the request is not queued: listeners get BoosterProcessNotInit
            // synchronously and a forced rebind starts, so the caller must retry later.
            if (remote == null) {
                forEachListener {
                    it.onBoostError(request.params.id, request.params.packageName.orEmpty(), false, BoosterError.BoosterProcessNotInit)
                }
                checkBoosterProcess()
                return
            }
            remote.booster(GsonUtils.toJson(request))
            // The timeout is armed only after the request has been handed over successfully.
            startTimer()
        } catch (e: Exception) {
            e.printStackTrace()
            // Any failure sending the request is reported as BoosterProcessDied on Main.
            GlobalScope.launch(Dispatchers.Main) {
                forEachListener {
                    it.onBoostError(request.params.id, request.params.packageName.orEmpty(), false, BoosterError.BoosterProcessDied)
                }
            }
        }
    }

    /**
     * While boosting, the local mirror answers; otherwise the id comes from the request held by
     * the service, and 0 when there is none.
     */
    val boosterId: Long
        get() = if (isBoosting) boostingGameId else boosterRequest?.params?.id ?: 0L

    val boosterPackageName: String
        get() = if (isBoosting) boostingPackageName else boosterRequest?.params?.packageName.orEmpty()

    fun isBoosting(): Boolean = isBoosting

    /**
     * A null result from call also maps to default, so with a null default a nullable T means
     * absent or failed. For example, boosterUserId is 0 when no service is bound.
     */
    private fun <T> remote(default: T, call: (IBoosterService) -> T?): T {
        return try {
            service?.let(call) ?: default
        } catch (e: Exception) {
            e.printStackTrace()
            default
        }
    }

    /**
     * Every read is a binder call plus a JSON parse, with no caching; an empty string is treated
     * like no request.
     */
    private val boosterRequest: MainBoosterRequest?
        get() = remote(null) { s -> s.boosterRequest?.takeIf { it.isNotEmpty() }?.let { GsonUtils.fromJson(it, MainBoosterRequest::class.java) } }

    val boosterRequestId: Long?
        get() = boosterRequest?.requestId

    /**
     * Enums are sent as ordinal, so reordering the constants of AclMode, ProxyMode or BoosterMode
     * changes the value sent.
     */
    fun setACLMode(mode: AclMode) = remote(Unit) { it.setACLMode(mode.ordinal) }

    fun setProxyMode(mode: ProxyMode) = remote(Unit) { it.setProxyMode(mode.ordinal) }

    fun setBoosterLogLevel(level: BoosterLogLevel) = remote(Unit) { it.setLogLevel(level.level) }

    fun clearCache() = remote(Unit) { it.clearCache() }

    fun changeBoosterMode(mode: BoosterMode) = remote(Unit) { it.changeBoosterMode(mode.ordinal) }

    fun login(userId: Long, token: String) = remote(Unit) { it.login(userId, token) }

    fun logout() = remote(Unit) { it.logout() }

    fun refreshIdToken() = remote(Unit) { it.refreshIdToken() }

    fun setApiLanguage(language: String) = remote(Unit) { it.setApiLanguage(language) }

    fun setAutoStopAfterScreenOff(time: Long) = remote(Unit) { it.setAutoStopAfterScreenOff(time) }

    fun setLocal(language: String, country: String, variant: String) =
        remote(Unit) { it.setLocal(language, country, variant) }

    fun setPingAlive(alive: Boolean) = remote(Unit) { it.setPingAlive(alive) }

    /**
     * Only rebinds when isConnectionActive fails, so calling it while a healthy bind exists does
     * nothing.
     */
    fun checkBoosterProcess() {
        if (!isConnectionActive()) {
            // This reconnects through the shared BriroRex.connection instance, forcing a rebind.
            BriroRex.config?.application?.let { BriroRex.connection.connect(it, true) }
        }
    }

    val boosterUserId: Long
        get() = remote(0L) { it.boosterUserId }

    /**
     * Never null: absent, empty or failed data yields an empty BoosterNodeBean.
     */
    val boosterNode: BoosterNodeBean
        get() = remote(null) { s -> s.boosterNode?.takeIf { it.isNotEmpty() }?.let { GsonUtils.fromJson(it, BoosterNodeBean::class.java) } }
            ?: BoosterNodeBean()

    val gCNetworkConfig: GCNetworkConfig?
        get() = remote(null) { s -> s.gcNetworkConfig?.takeIf { it.isNotEmpty() }?.let { GsonUtils.fromJson(it, GCNetworkConfig::class.java) } }

    /**
     * With no stored request the type defaults to BoosterType.BriroRex.
     */
    val boosterType: BoosterType
        get() = boosterRequest?.params?.type ?: BoosterType.BriroRex

    /**
     * Without a service the ordinal falls back to the configured default mode, or 0 when there is
     * no config, before BoosterMode.form maps it.
     */
    val boosterModeCache: BoosterMode
        get() = BoosterMode.form(remote(BriroRex.config?.defaultBoosterMode?.ordinal ?: 0) { it.boosterModeCache })

    /**
     * A missing service or a failed call passes null to BoosterLogLevel.from.
     */
    val boosterLogLevel: BoosterLogLevel
        get() = BoosterLogLevel.from(remote<Int?>(null) { it.logLevel })

    /**
     * If the service is null or the call throws, callBack is never invoked; when it is invoked, it
     * runs on the binder thread the service answers on.
     */
    fun getAllGamesBoosterNodeCache(callBack: (List<GameNodeCacheBean>) -> Unit) {
        remote(Unit) {
            it.getAllGamesNodeCache(object : LoadDataCallback.Stub() {
                override fun onDataCallback(data: String?) {
                    val list: List<GameNodeCacheBean>? = data?.let { json ->
                        GsonUtils.fromJson(json, object : TypeToken<List<GameNodeCacheBean>>() {}.type)
                    }
                    callBack(list ?: emptyList())
                }

                override fun onFailed() {
                    callBack(emptyList())
                }
            })
        }
    }

    /**
     * A null ratio is sent as 0f.
     */
    fun getGameNodeList(id: Long, ratio: Float?, callBack: (List<BoosterNodeBean>) -> Unit) {
        remote(Unit) {
            it.getGameBoosterNodeList(id, ratio ?: 0f, object : LoadDataCallback.Stub() {
                override fun onDataCallback(data: String?) {
                    val list: List<BoosterNodeBean>? = data?.let { json ->
                        GsonUtils.fromJson(json, object : TypeToken<List<BoosterNodeBean>>() {}.type)
                    }
                    callBack(list ?: emptyList())
                }

                override fun onFailed() {
                    callBack(emptyList())
                }
            })
        }
    }

    val boosterState: BoosterState
        get() = try {
            // A null service means Idle. An ordinal outside values() maps to Idle.
            BoosterState.values().getOrNull(service?.boosterState ?: BoosterState.Idle.ordinal) ?: BoosterState.Idle
        } catch (e: Exception) {
            BoosterState.Idle
        }

    /**
     * boosterState is queried twice, so the state can change between the two reads.
     */
    val isConnectedState: Boolean
        get() = boosterState == BoosterState.Connected || boosterState == BoosterState.Reconnecting

    /**
     * A bind that is still pending reports true here, because a null service skips the probe call;
     * only a throwing call returns false.
     */
    fun isConnectionActive(): Boolean {
        return if (connectionActive) {
            try {
                service?.boosterState
                true
            } catch (e: Exception) {
                false
            }
        } else {
            false
        }
    }

    val isWifiAvailability: Boolean
        // When the service is null or the call fails, the local network check answers instead.
        get() = remote<Boolean?>(null) { it.isWifiAvailability } ?: NetworkUtils.isWifiConnected()

    /**
     * Falls back to the device's mobile-data setting rather than a live connection check.
     */
    val isCellularAvailability: Boolean
        get() = remote<Boolean?>(null) { it.isCellularAvailability } ?: NetworkUtils.getMobileDataEnabled()

    /**
     * The result is true whether the call ran, was skipped for a null service or threw.
     */
    fun stopBooster(reason: String): Boolean {
        try {
            service?.stopBooster(reason)
            return true
        } catch (e: Exception) {
            e.printStackTrace()
            return true
        }
    }

    private fun notifyStepUpdate(gameId: Long, packageName: String, step: BoosterStep?) {
        // A missing step notifies nobody.
        step ?: return
        forEachListener {
            // The total is the step value of the last BoosterStep constant, so adding a step at
            // the end changes the total every listener receives.
            it.onBoostConnecting(gameId, packageName, step.step, BoosterStep.values().last().step)
        }
    }

    private fun dealWithBoosterError(gameId: Long, packageName: String, info: BoosterStateInfoBean) {
        val coreError = info.coreError
        // A mapped core error wins; otherwise NoNetWork is chosen only when both Wi-Fi and
        // cellular report unavailable, and BoosterException is chosen in every other case.
        val error = coreError?.toBoosterError()
            ?: if (!isWifiAvailability && !isCellularAvailability) BoosterError.NoNetWork else BoosterError.BoosterException
        forEachListener {
            // Without a core error the error counts as an interruption, and the extra text prefers
            // data over log.
            it.onBoostError(gameId, packageName, coreError?.isInterrupt ?: true, error, coreError?.data ?: coreError?.log, coreError?.exception)
        }
    }

    private fun startTimer() {
        maxTimer?.cancel()
        // A missing or non-positive maxBoosterWaitTime disables the timeout, though any earlier
        // timer has already been cancelled.
        val timeOut = BriroRex.config?.maxBoosterWaitTime ?: 0L
        if (timeOut > 0) {
            maxTimer = Timer()
            maxTimer?.schedule(object : TimerTask() {
                override fun run() {
                    // This runs on the Timer's own thread and asks the service for its state;
                    // Connected or Reconnecting at the deadline means nothing is reported.
                    if (!isConnectedState) {
                        boosterTimeOut()
                    }
                }
            }, timeOut)
        }
    }

    private fun boosterTimeOut() {
        // With no service nothing remote can report, so the timeout error is raised here. If
        // the remote call fails, the same error is raised.
        try {
            service!!.boosterTimeOut()
        } catch (e: Exception) {
            GlobalScope.launch(Dispatchers.Main) {
                forEachListener {
                    it.onBoostError(boosterId, boosterPackageName, true, BoosterError.BoosterTimeOut)
                }
            }
        }
    }

    /**
     * The callback is registered before the state is queried, so no state change after adoption is
     * missed.
     */
    override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
        try {
            this.binder = binder
            service = IBoosterService.Stub.asInterface(binder)
            binder?.linkToDeath(this, 0)
            service?.registerCallback(serviceCallback)

            var gameId: Long? = null
            // Adopts a session the service already holds, announcing it with onBoostStart;
            // otherwise processListener receives a null gameId.
            if (isConnectedState) {
                val request = boosterRequest
                val gId = request?.params?.id ?: 0L
                val gPackageName = request?.params?.packageName.orEmpty()
                gameId = gId
                boostingGameId = gId
                boostingPackageName = gPackageName
                isBoosting = true
                forEachListener {
                    it.onBoostStart(gId, gPackageName)
                }
            }
            BriroRex.config?.processListener?.onConnected(gameId)
            // After a death, the rebind asks the service to restart once, one second later on
            // Main; any failure is only logged.
            if (isDied) {
                isDied = false
                GlobalScope.launch(Dispatchers.Main) {
                    delay(1000)
                    try {
                        service?.apply {
                            restart()
                        }
                        RocketClientLog.addLog("${TimeUtils.getNowString()} ${"perform booster restart"}")
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                        RocketClientLog.addLog("${TimeUtils.getNowString()} ${"booster restart failed " + ex.message}")
                    }
                }
            } else {
                Log.i("BriroRex", "Init success; appId:" + BriroRex.config?.appId +"; version: " + BriroRex.sdkVersion() + "; buildTime: 202103261128")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Clears the same references as disconnect but does not unbind, and the process listener is
     * told before they are cleared.
     */
    override fun onServiceDisconnected(name: ComponentName?) {
        try {
            binder = null
            RocketClientLog.addLog("onServiceDisconnected")
            BriroRex.config?.processListener?.onDisConnected()
            connectionActive = false
            service = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Rebinds only when binderDied has already flagged the death.
        if (isDied) {
            BriroRex.config?.application?.let { connect(it, true) }
        }
    }


    /**
     * Runs on a binder thread while service still points at the dead proxy, so the state query
     * throws, boosterState returns Idle and the death is reported as BoosterProcessDied with the
     * mirrored game.
     */
    override fun binderDied() {
        try {
            isDied = true
            binder = null
            if (!isConnectedState) {
                val gameId = boostingGameId
                val packageName = boostingPackageName
                GlobalScope.launch(Dispatchers.Main) {
                    forEachListener {
                        it.onBoostError(gameId, packageName, true, BoosterError.BoosterProcessDied)
                    }
                }
            }
            RocketClientLog.addLog("${TimeUtils.getNowString()} ${"process died"}")
            connectionActive = false
            service = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
