/*
 * Runs one boost at a time for a VpnService. It builds an interceptor chain for the current
 * request, starts it, and handles the chain's lifecycle events through an internal listener that
 * forwards them to the outside listener and keeps the timer, ping and notification modules in
 * step. A request that arrives while a chain runs is parked in nextRequest, and the running chain
 * is stopped. When the stop or error callback reaches onBoosterStop, the parked request starts.
 * Mode changes queue a copy of the current request marked as a config update, so the restart is
 * hidden from the outside listener, while errors either retry by rebuilding the chain, hand over
 * to the parked request, or end the boost.
 */
package com.zenlelix.rocket.brirorex.booster

import android.content.Context
import android.net.Network
import android.net.VpnService
import android.os.Build
import android.os.PowerManager

import androidx.annotation.RequiresApi
import androidx.core.app.NotificationManagerCompat

import com.zenlelix.rocket.TCL
import com.zenlelix.rocket.brirorex.BriroRex
import com.zenlelix.rocket.brirorex.bean.BoosterTips
import com.zenlelix.rocket.brirorex.bean.PingInfo
import com.zenlelix.rocket.brirorex.booster.chain.BoosterChain
import com.zenlelix.rocket.brirorex.booster.interceptor.BoosterInterceptor as Interceptor
import com.zenlelix.rocket.brirorex.booster.interceptor.ACLInterceptor
import com.zenlelix.rocket.brirorex.booster.interceptor.BoosterAuthInterceptor
import com.zenlelix.rocket.brirorex.booster.interceptor.BoosterConfigInterceptor
import com.zenlelix.rocket.brirorex.booster.interceptor.NodeListInterceptor
import com.zenlelix.rocket.brirorex.booster.interceptor.NodePingInterceptor
import com.zenlelix.rocket.brirorex.booster.interceptor.TCLConfigInterceptor
import com.zenlelix.rocket.brirorex.booster.interceptor.UserOauthInterceptor
import com.zenlelix.rocket.brirorex.booster.interceptor.VPNInterceptor
import com.zenlelix.rocket.brirorex.booster.interceptor.gameconsole.GCACLInterceptor
import com.zenlelix.rocket.brirorex.booster.interceptor.gameconsole.GCBoosterConfigInterceptor
import com.zenlelix.rocket.brirorex.booster.interceptor.gameconsole.GCNetworkConfigInterceptor
import com.zenlelix.rocket.brirorex.booster.interceptor.gameconsole.GCProxyConfigInterceptor
import com.zenlelix.rocket.brirorex.booster.interceptor.gameconsole.GCTCLConfigInterceptor
import com.zenlelix.rocket.brirorex.booster.interceptor.gameconsole.GCVPNInterceptor
import com.zenlelix.rocket.brirorex.booster.interceptor.tapbox.TapBoxVPNInterceptor
import com.zenlelix.rocket.brirorex.booster.module.BoosterNotification
import com.zenlelix.rocket.brirorex.booster.module.BoosterPackageManager
import com.zenlelix.rocket.brirorex.booster.module.BoosterPing
import com.zenlelix.rocket.brirorex.booster.module.BoosterTime
import com.zenlelix.rocket.brirorex.booster.provider.CoreUserTokenProvider
import com.zenlelix.rocket.brirorex.booster.request.BoosterRequest
import com.zenlelix.rocket.brirorex.booster.request.BoosterType
import com.zenlelix.rocket.brirorex.booster.request.GCBoosterRequest
import com.zenlelix.rocket.brirorex.booster.request.TBBoosterRequest
import com.zenlelix.rocket.brirorex.booster.request.BriroRexRequest
import com.zenlelix.rocket.brirorex.config.AclMode
import com.zenlelix.rocket.brirorex.config.BoosterMode
import com.zenlelix.rocket.brirorex.config.ProxyMode
import com.zenlelix.rocket.brirorex.exception.BoosterCoreError
import com.zenlelix.rocket.brirorex.exception.BoosterErrorType
import com.zenlelix.rocket.brirorex.log.BoosterLogLevel
import com.zenlelix.rocket.brirorex.repository.BoosterStatusReportManager
import com.zenlelix.rocket.brirorex.service.BoosterState
import com.zenlelix.rocket.brirorex.service.BoosterStep

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * The SDK checks below guard the calls that need Lollipop or Marshmallow on top of this KitKat
 * minimum.
 */
@RequiresApi(Build.VERSION_CODES.KITKAT)
internal class BoosterClient(private val service: VpnService) {

    /**
     * This is the running chain. It is non-null from startChain until onBoosterStop clears it.
     * While it is non-null, its isStop flag tells a chain that is still winding down from one that
     * is running.
     */
    private var chain: BoosterChain? = null
    /**
     * startChain builds from this request. Only the idle branch of startBooster sets it, and it is
     * never cleared here, so network-change calls still reach it after a stop.
     */
    private var currentRequest: BoosterRequest? = null
    /**
     * At most one request can wait. A later startBooster or restartBooster overwrites it,
     * stopBooster drops it, and onBoosterStop starts it through boosterNext.
     */
    private var nextRequest: BoosterRequest? = null

    /**
     * Every assignment restarts a running boost, even one with the same value. With no chain, it
     * only changes the value that the next initRequest copies.
     */
    var proxyMode: ProxyMode = ProxyMode.SuperWhitelist
        set(value) {
            field = value
            chain?.request?.log("ProxyMode change")
            restartBooster()
        }
    /**
     * This works the same way as proxyMode: any assignment restarts a running boost through a
     * queued copy of its request.
     */
    var aclMode: AclMode = AclMode.Game
        set(value) {
            field = value
            chain?.request?.log("AclMode change")
            restartBooster()
        }
    /**
     * isNeedReBooster compares this cap with request.reConnectTimes, and that count is not changed
     * in this class.
     */
    private var maxReConnectTimes = 50
    /**
     * This falls back to None when there is no config. initRequest copies it into each request at
     * every chain start.
     */
    private var defaultLogLevel = BriroRex.config?.logLevel?.level ?: BoosterLogLevel.None.level
    /**
     * The setter updates the live ping module. startPing passes the current value to each new
     * module.
     */
    var isOpenPing = true
        set(value) {
            field = value
            boosterPing?.setPingAlive(value)
        }
    private var boosterTime: BoosterTime? = null
    /*============================================= listener =============================================*/
    var coreListener: BoosterCoreListener? = null
    /**
     * initRequest hands this to each request, so a new provider applies from the next chain start
     * or retry.
     */
    var coreUserTokenProvider: CoreUserTokenProvider? = null
    /**
     * initRequest installs this on every request. It forwards events to coreListener but hides
     * stop events of config-update restarts, so a mode change shows no stop outside.
     */
    private val internalListener: BoosterCoreListener = object : BoosterCoreListener {
        override fun onCancel(request: BoosterRequest) {
            // On cancel, only a retrying or restarted request reports onStop outside. A first
            // attempt that is cancelled reaches onBoosterStop without that call.
            if (request.isReBooster) {
                coreListener?.onStop(request)
            }
            onBoosterStop(request)
        }

        override fun onStop(request: BoosterRequest) {
            // For a config update, the stop stays hidden and no timer report is taken, because
            // onBoosterStop also leaves the timer running for the queued copy.
            if (!request.isUpdateConfig) {
                request.boosterReport = boosterTime?.getReport()
                coreListener?.onStop(request)
            }

            onBoosterStop(request)
        }

        override fun onStopping(request: BoosterRequest) {
            if (!request.isUpdateConfig) {
                coreListener?.onStopping(request)
            }
        }

        override fun onError(request: BoosterRequest) = processError(request)

        override fun onConnected(request: BoosterRequest, isRetry: Boolean) {
            coreListener?.onConnected(request, isRetry)
            // Reconnects during a retry only notify. The first connect records the notification's
            // game id and the timer.
            if (!isRetry) {
                onBoostered(request)
            }
        }

        override fun onReconnecting(request: BoosterRequest, step: BoosterStep) {
            coreListener?.onReconnecting(request, step)
            // Reaching the node step replaces any previous ping module with a fresh one for this
            // request. The same happens in onConnecting.
            if (step == BoosterStep.BoosterNode) {
                startPing(request)
            }
        }

        override fun onConnecting(request: BoosterRequest, step: BoosterStep) {
            coreListener?.onConnecting(request, step)
            if (step == BoosterStep.BoosterNode) {
                startPing(request)
            }
        }

        override fun onBoosterTimeUpdate(request: BoosterRequest, time: Long) {
            coreListener?.onBoosterTimeUpdate(request, time)
        }

        override fun onTips(tips: BoosterTips, text: String?) {
            coreListener?.onTips(tips, text)
        }
    }
    /*============================================= module =============================================*/
    private var boosterNotification: BoosterNotification? = null
    private var boosterPing: BoosterPing? = null
    private var boosterPackageManager: BoosterPackageManager? = null

    init {
        // These modules are created once per client and outlive each chain. Their callbacks read
        // the chain field at the moment they fire.
        boosterNotification = BoosterNotification(service)
        boosterPackageManager = BoosterPackageManager(service)
        boosterPackageManager?.also {
            // Only BlackList mode restarts after an install, and nothing happens when no chain is
            // set.
            it.installCallBack = {
                chain?.request?.run {
                    log("Installed app.")
                    if (proxyMode == ProxyMode.BlackList) {
                        restartBooster()
                    }
                }
            }
        }
        // An uninstall cancels the chain with AppUninstallError, which isNeedReBoosterError
        // excludes from retry. processError then ends the boost, unless a request is already
        // queued.
        boosterPackageManager?.interruptCallBack = {
            chain?.cancelWithError(BoosterCoreError(BoosterErrorType.AppUninstallError, "booster app uninstall!"))
        }
        boosterTime = BoosterTime().also {
            // Ticks act only while a chain is set and not stopped. The lambda's value is the
            // elapsed time, which goes to the notification, the listener and the chain.
            it.onTimerCallback = {
                if (chain != null && chain?.isStop != true) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        boosterNotification?.onTick(it)
                    }
                    boosterPing?.onTick()
                    chain?.request?.also { request ->
                        internalListener.onBoosterTimeUpdate(request, it)
                    }
                    chain?.request?.onTimerCallback()
                    chain?.onBoosterTimeUpdate(it)
                }
            }
            // This reads pingInfo on each call, so the timer always sees whichever ping module is
            // current.
            it.pingInfoCallback = {
                pingInfo
            }
        }
    }

    /**
     * The field is cleared before startBooster runs, and chain is already null when onBoosterStop
     * calls this, so the request starts directly instead of being queued again.
     */
    private fun boosterNext() {
        nextRequest?.also {
            nextRequest = null
            startBooster(it)
        }
    }

    /**
     * This runs at every chain start, retries included, so mode, provider or log changes made in
     * between apply to the rebuilt chain.
     */
    private fun initRequest(request: BoosterRequest) {
        request.listener = internalListener
        request.userTokenProvider = coreUserTokenProvider
        request.aclMode = aclMode
        request.proxyMode = proxyMode
        request.logLevel = defaultLogLevel
    }

    /**
     * A boosting request with reConnectTimes 3 and a TCLError gets true. With KickOut it gets
     * false, and with reConnectTimes 50 it gets false whatever the error.
     */
    private fun isNeedReBooster(request: BoosterRequest): Boolean {
        if ((request.isBoosting || request.isReBooster) && request.reConnectTimes < maxReConnectTimes) {
            if (isNeedReBoosterError(request.boosterCoreError?.type)) {
                return true
            }
        }
        return false
    }

    /**
     * The types listed here are never retried. Every other type retries, and so does a null type,
     * through the else branch.
     */
    private fun isNeedReBoosterError(error: BoosterErrorType?) = when (error) {
        BoosterErrorType.GameIdError,
        BoosterErrorType.VPNNeedRestart,
        BoosterErrorType.KickOut,
        BoosterErrorType.SqueezeOut,
        BoosterErrorType.AppUninstallError,
        BoosterErrorType.VpnOnRevoke,
        BoosterErrorType.UserLock,
        BoosterErrorType.VersionDisable,
        BoosterErrorType.AntiAddiction,
        BoosterErrorType.UserLevelError,
        BoosterErrorType.NodeNeedVip,
        BoosterErrorType.NodeNeedFreeVip,
        BoosterErrorType.BoosterNeedFreeVip,
        BoosterErrorType.RealNameAuthFailed,
        BoosterErrorType.BoosterNeedVip -> false
        else -> true
    }

    /**
     * A config-update stop leaves the timer, ping and notification running, so the queued copy
     * carries on the same session.
     */
    private fun onBoosterStop(request: BoosterRequest) {
        if (!request.isUpdateConfig) {
            GlobalScope.launch(Dispatchers.IO) {
            }

            request.log("Booster total time:" + boosterTime?.totalTimeBack)
            boosterTime?.stop()
            boosterPing?.stop()
            boosterNotification?.onStop()
        }
        // The field is cleared before boosterNext, so startBooster takes its idle branch.
        chain = null
        boosterNext()
    }

    /**
     * For a config update, the game id and timer start are skipped because the session continues.
     * The node id still updates, so the timer follows the restarted chain's node.
     */
    private fun onBoostered(request: BoosterRequest) {
        if (!request.isUpdateConfig) {
            BriroRex.config?.application?.also { application ->
                request.log("Notification enabled: " + NotificationManagerCompat.from(application).areNotificationsEnabled())
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    request.log("BatteryOptimization whitelist: " + (application.getSystemService(Context.POWER_SERVICE) as? PowerManager)
                        ?.isIgnoringBatteryOptimizations(application.packageName))
                }
            }

            val id = request.id
            boosterNotification?.updateGameId(id)
            boosterTime?.start(request)
        }
        boosterTime?.nodeId = request.boosterNode?.id
    }

    /**
     * currentRequest may belong to a chain that has already stopped, since nothing clears it.
     */
    fun onWifiNetworkChange(connected: Boolean, network: Network?) {
        currentRequest?.onWifiNetworkChange(connected, network)
        boosterPing?.onWifiNetworkChange(connected)
    }

    fun onAssistantWifiNetworkChange(connected: Boolean, network: Network?) {
        currentRequest?.onAssistantWifiNetworkChange(connected, network)
        boosterPing?.onAssistantWifiNetworkChange(connected)
    }

    fun onCellularNetworkChange(connected: Boolean, network: Network?) {
        currentRequest?.onCellularNetworkChange(connected, network)
        boosterPing?.onCellularNetworkChange(connected)
    }

    /**
     * Every error clears the ping port cache first. A queued request then wins over a retry, and a
     * retry wins over ending the boost.
     */
    private fun processError(request: BoosterRequest) {
        BoosterPing.clearPortCache()
        when {
            nextRequest != null -> {
                // The failing request counts as a real stop, even if it was a restart copy.
                // onBoosterStop therefore releases the timer, ping and notification.
                request.isUpdateConfig = false
                // The queued copy starts as a new boost, so its connect starts the timer again.
                nextRequest?.run { isUpdateConfig = false; isReBooster = false }
                coreListener?.onStop(request)
                onBoosterStop(request)
            }
            // The retry reuses the same request object. Setting isReBooster keeps the timer's
            // start time, because startChain then skips resetStartTime.
            isNeedReBooster(request) -> {
                request.boosterCoreError?.also {
                    // Only a TCL termination for an inactive proxy is reported as an error before
                    // the retry.
                    if (it.type == BoosterErrorType.TCLError && it.code == TCL.TerminateReason.TERMINATE_INACTIVE_PROXY.code) {
                        BoosterStatusReportManager.error(request, true)
                    }
                }
                request.isReBooster = true
                // The chain is replaced without passing through onBoosterStop, so modules keep
                // running and any queued request stays queued.
                startChain()
            }
            else -> {
                // The failure is treated as final. The outside listener gets onError instead of
                // onStop, and the stop teardown runs.
                request.isUpdateConfig = false
                coreListener?.onError(request)
                onBoosterStop(request)
            }
        }
    }

    /**
     * The running request is marked as an update so that its stop is hidden. A copy is made for
     * the matching request type, keeping the game id, request id, channel, mode and designated
     * node. chain.stop then leads to onBoosterStop, which starts the copy. For example, setting
     * aclMode during a GameConsole boost queues a GCBoosterRequest with the same gameId, which
     * picks up the new aclMode in initRequest.
     */
    private fun restartBooster() {
        val chain = this.chain
        if (chain != null) {
            chain.request.isUpdateConfig = true
            if (chain.request is BriroRexRequest) {
                nextRequest = BriroRexRequest(chain.request.context, (chain.request as BriroRexRequest).gameId, (chain.request as BriroRexRequest).packageName)
            }
            if (chain.request is TBBoosterRequest) {
                nextRequest = TBBoosterRequest(chain.request.context, (chain.request as TBBoosterRequest).gameId)
            }
            if (chain.request is GCBoosterRequest) {
                nextRequest = GCBoosterRequest(chain.request.context, (chain.request as GCBoosterRequest).gameId)
            }
            nextRequest?.run {
                requestId = chain.request.requestId
                isSupportDoubleChannel = chain.request.isSupportDoubleChannel
                boosterMode = chain.request.boosterMode
                designatedNodeId = chain.request.designatedNodeId
                // isReBooster keeps the timer's start time in startChain. isUpdateConfig makes
                // onBoostered skip restarting the timer.
                isReBooster = true
                isUpdateConfig = true
            }
            chain.request.log("restartBooster need stop current!")
            chain.stop()
        }
    }

    /**
     * This builds the interceptor list for the request's type, in the order the steps run. Any
     * other type gets a chain with no interceptors. A first attempt resets the timer's start time,
     * and a retry or restart keeps it.
     */
    private fun startChain() {
        currentRequest?.also { request ->
            if (!request.isReBooster) {
                boosterTime?.resetStartTime()
            }
            val interceptors = arrayListOf<Interceptor>()
            when(request.boosterType) {
                BoosterType.BriroRex -> {
                    // 1.获取用户认证
                    interceptors.add(UserOauthInterceptor())
                    // 2.获取节点列表
                    interceptors.add(NodeListInterceptor())
                    // 3.获取加速器配置
                    interceptors.add(BoosterConfigInterceptor())
                    // 4.获取ACL配置
                    interceptors.add(ACLInterceptor())
                    // 5.选取并测试节点
                    interceptors.add(NodePingInterceptor())
                    // 6.节点认证
                    interceptors.add(BoosterAuthInterceptor())
                    // 7.获取tcl配置
                    interceptors.add(TCLConfigInterceptor())
                    // 8.开启vpn
                    interceptors.add(VPNInterceptor())
                }
                BoosterType.TapBox -> {
                    interceptors.add(UserOauthInterceptor())
                    interceptors.add(NodeListInterceptor())
                    interceptors.add(BoosterConfigInterceptor())
                    interceptors.add(ACLInterceptor())
                    interceptors.add(NodePingInterceptor())
                    interceptors.add(BoosterAuthInterceptor())
                    interceptors.add(TCLConfigInterceptor())
                    interceptors.add(TapBoxVPNInterceptor())
                }
                BoosterType.GameConsole -> {
                    interceptors.add(UserOauthInterceptor())
                    interceptors.add(NodeListInterceptor())
                    interceptors.add(GCBoosterConfigInterceptor())
                    interceptors.add(GCACLInterceptor())
                    interceptors.add(GCProxyConfigInterceptor())
                    interceptors.add(NodePingInterceptor())
                    interceptors.add(BoosterAuthInterceptor())
                    interceptors.add(GCNetworkConfigInterceptor())
                    interceptors.add(GCTCLConfigInterceptor())
                    interceptors.add(GCVPNInterceptor())
                }
                else -> {}
            }
            initRequest(request)
            chain = BoosterChain(request, interceptors)
            chain?.start()
        }
    }

    /**
     * The old module is stopped before being replaced, so only one module pings at a time.
     */
    private fun startPing(request: BoosterRequest) {
        boosterPing?.stop()
        boosterPing = BoosterPing(request, isOpenPing)
        boosterPing?.start()
    }

    fun getBoosterState(): BoosterState? {
        return chain?.request?.boosterState
    }

    /**
     * The getter prefers the running request's level. The setter stores OnLine as Warn: setting
     * OnLine stores and pushes Warn to the chain.
     */
    var logLevel: Int
        get() {
            return chain?.request?.logLevel ?: defaultLogLevel
        }
        set(value) {
            defaultLogLevel = value
            if (value == BoosterLogLevel.OnLine.level) {
                defaultLogLevel = BoosterLogLevel.Warn.level
            }
            chain?.logLevel = defaultLogLevel
        }

    /**
     * The mode goes to the live chain, and the ping module is told to react. Both calls do nothing
     * when idle.
     */
    fun onBoosterModeChange(mode: BoosterMode) {
        chain?.onBoosterModeChange(mode)
        boosterPing?.onBoosterModeChange()
    }

    /**
     * This is null when no ping module exists yet, which is before any chain has reached its node
     * step.
     */
    val pingInfo: PingInfo?
        get() {
            val info = boosterPing?.getPingInfo()
            info?.totalTime = info?.totalTime
            return info
        }

    /**
     * Any running chain is left alone. The notification stops, and both package callbacks are
     * dropped so they no longer reach this client.
     */
    fun onDestroy() {
        boosterNotification?.onStop()
        boosterPackageManager?.unRegisterReceiver()
        boosterPackageManager?.interruptCallBack = null
        boosterPackageManager?.installCallBack = null
    }

    /**
     * If a chain is active, the request is queued and the chain is stopped, and onBoosterStop
     * starts the request later. If the chain is absent or already stopped, the request starts at
     * once and replaces the chain field.
     */
    fun startBooster(request: BoosterRequest) {
        if (chain != null && chain?.isStop != true) {
            nextRequest = request
            chain?.request?.log("Start next need stop current!")
            chain?.stop()
        } else {
            currentRequest = request
            startChain()
        }
    }

    /**
     * The queue is dropped first so that the stop does not start a waiting request. The
     * notification is removed right away instead of waiting for the stop callback.
     */
    fun stopBooster() {
        chain?.request?.log("Booster client stop booster!")
        nextRequest = null
        chain?.stop()
        boosterNotification?.onStop()
    }

    /**
     * Unlike stopBooster, this keeps any queued request, and processError hands over to it when
     * the chain's error arrives.
     */
    fun stopWithError(error: BoosterCoreError) {
        chain?.request?.log("Booster client stopWithError ${error.type.name}!")
        chain?.cancelWithError(error)
    }
}
