/*
 * Runs as a coroutine scope on the main thread with a SupervisorJob, which onDestroy cancels. A
 * bound client calls booster with a MainBoosterRequest. The service builds the matching engine
 * request, records it here and in BoosterRepository, and hands it to BoosterClient. The client
 * reports progress through coreListener, which forwards each state to the clients through the
 * binder as BoosterStateInfoBean. binder and client are lateinit, so they can only be used once
 * onCreate has run.
 */
package com.zenlelix.rocket.brirorex.service

import android.content.Intent
import android.net.VpnService
import android.os.Build
import android.os.IBinder
import androidx.annotation.RequiresApi
import com.zenlelix.rocket.brirorex.bean.BoosterNodeBean
import com.zenlelix.rocket.brirorex.bean.BoosterTips
import com.zenlelix.rocket.brirorex.bean.GameNodeCacheBean
import com.zenlelix.rocket.brirorex.bean.PingInfo
import com.zenlelix.rocket.brirorex.booster.BoosterClient
import com.zenlelix.rocket.brirorex.booster.BoosterCoreListener
import com.zenlelix.rocket.brirorex.booster.provider.CoreUserTokenProvider
import com.zenlelix.rocket.brirorex.booster.request.BoosterRequest
import com.zenlelix.rocket.brirorex.booster.request.BoosterType
import com.zenlelix.rocket.brirorex.booster.request.BriroRexRequest
import com.zenlelix.rocket.brirorex.booster.request.GCBoosterRequest
import com.zenlelix.rocket.brirorex.booster.request.TBBoosterRequest
import com.zenlelix.rocket.brirorex.config.AclMode
import com.zenlelix.rocket.brirorex.config.BoosterMode
import com.zenlelix.rocket.brirorex.config.GCNetworkConfig
import com.zenlelix.rocket.brirorex.config.ProxyMode
import com.zenlelix.rocket.brirorex.exception.BoosterCoreError
import com.zenlelix.rocket.brirorex.exception.BoosterErrorType
import com.zenlelix.rocket.brirorex.repository.BoosterRepository
import com.zenlelix.rocket.brirorex.utils.GsonUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch

/**
 * The VpnService of the ":booster" process. Clients bind it for BoosterBinder; it runs each boost
 * request through BoosterClient and reports the request's course to the bound clients.
 */
@RequiresApi(Build.VERSION_CODES.LOLLIPOP)
class BoosterService : VpnService(), CoroutineScope by CoroutineScope(SupervisorJob() + Dispatchers.Main) {

    private lateinit var binder: BoosterBinder
    private lateinit var client: BoosterClient
    /**
     * mainRequest holds the parameters as received, and currentRequest holds the engine request
     * built from them. Each booster call replaces both, and stopping does not clear either.
     */
    private var mainRequest: MainBoosterRequest? = null
    private var currentRequest: BoosterRequest? = null

    private val coreListener = object : BoosterCoreListener {
        // A cancelled boost is reported to clients as Stopped, the same as a normal stop.
        override fun onCancel(request: BoosterRequest) = onStop(request)

        override fun onStop(request: BoosterRequest) =
            notifyState(request, BoosterState.Stopped, report = request.boosterReport)

        override fun onStopping(request: BoosterRequest) = notifyState(request, BoosterState.Stopping)

        override fun onError(request: BoosterRequest) =
            notifyState(request, BoosterState.Error, coreError = request.boosterCoreError)

        override fun onConnected(request: BoosterRequest, isRetry: Boolean) =
            notifyState(request, BoosterState.Connected)

        override fun onReconnecting(request: BoosterRequest, step: BoosterStep) =
            notifyState(request, BoosterState.Reconnecting, step)

        override fun onConnecting(request: BoosterRequest, step: BoosterStep) =
            notifyState(request, BoosterState.Connecting, step)

        override fun onBoosterTimeUpdate(request: BoosterRequest, time: Long) =
            binder.onBoosterTimeUpdate(request.id, packageNameOf(request), time)

        // Tips are attached to the current request and are dropped when no boost has been started.
        override fun onTips(tips: BoosterTips, text: String?) {
            val request = currentRequest ?: return
            binder.onBoosterTips(BoosterTipsInfoBean(request.id, packageNameOf(request), tips, text))
        }
    }

    /** The token comes from the app process; the user id is the one it signed in with. */
    private val tokenProvider = object : CoreUserTokenProvider {
        // The refresh flag is passed through unchanged. A null token becomes "", and a missing
        // user id becomes 0.
        override fun tokenProvider(refresh: Boolean, callback: (String, Long) -> Unit) {
            binder.onTokenProvider(refresh, object : UserTokenCallback.Stub() {
                override fun onToken(token: String?) {
                    callback(token ?: "", BoosterRepository.getUserId() ?: 0L)
                }
            })
        }
    }

    override fun onCreate() {
        super.onCreate()
        binder = BoosterBinder(this, this)
        client = BoosterClient(this)
        client.coreListener = coreListener
        client.coreUserTokenProvider = tokenProvider
    }

    override fun onBind(intent: Intent?): IBinder? {
        // Binding with the VpnService interface action gets the platform's binder, while any other
        // binding gets BoosterBinder.
        if (intent?.action == SERVICE_INTERFACE) {
            return super.onBind(intent)
        }
        return binder
    }

    /**
     * When the system takes the VPN away, the boost ends on the error path, so clients see
     * VpnOnRevoke instead of a plain stop.
     */
    override fun onRevoke() {
        client.stopWithError(BoosterCoreError(BoosterErrorType.VpnOnRevoke, "vpn revoked"))
    }

    /**
     * The boost is stopped and the client torn down before the scope is cancelled, which drops
     * pending IO jobs and their callbacks.
     */
    override fun onDestroy() {
        client.stopBooster()
        client.onDestroy()
        cancel()
        super.onDestroy()
    }

    /**
     * The package name comes from the engine request. When it has none, as with TapBox, the last
     * main request's package is used, and failing that an empty string.
     */
    private fun packageNameOf(request: BoosterRequest): String =
        (request as? BriroRexRequest)?.packageName ?: mainRequest?.params?.packageName ?: ""

    private fun notifyState(
        request: BoosterRequest,
        state: BoosterState,
        step: BoosterStep? = null,
        report: com.zenlelix.rocket.brirorex.bean.BoosterReport? = null,
        coreError: BoosterCoreError? = null
    ) {
        binder.onBoosterStateChange(BoosterStateInfoBean(request.id, packageNameOf(request), state, step, report, coreError))
    }

    fun boosterRequestId(): Long? = mainRequest?.requestId

    fun booster(request: MainBoosterRequest) {
        val params = request.params
        // TapBox and game-console boosts are built from the id alone, while every other type also
        // carries the package name.
        val boosterRequest = when (params.type) {
            BoosterType.TapBox -> TBBoosterRequest(this, params.id)
            BoosterType.GameConsole -> GCBoosterRequest(this, params.id)
            else -> BriroRexRequest(this, params.id, params.packageName)
        }
        boosterRequest.requestId = request.requestId
        boosterRequest.isSupportDoubleChannel = request.isSupportDoubleChannel
        boosterRequest.boosterMode = params.mode
        boosterRequest.designatedNodeId = params.nodeId
        boosterRequest.vipNodeWeight = params.vipNodeWeight
        mainRequest = request
        currentRequest = boosterRequest
        // The request is stored in the repository, where restart falls back to it and
        // BoosterPackageManager reads the boosted package.
        BoosterRepository.setBoosterRequest(request)
        client.startBooster(boosterRequest)
    }

    /**
     * A timeout goes through the error path, so clients receive Error with Timeout.
     */
    fun boosterTimeOut() = client.stopWithError(BoosterCoreError(BoosterErrorType.Timeout, "booster timeout"))

    /**
     * restart prefers the in-memory request and falls back to the stored one. When neither exists,
     * it does nothing.
     */
    fun restart() {
        (mainRequest ?: BoosterRepository.getBoosterRequest())?.let { booster(it) }
    }

    fun stopBooster() {
        // Clearing the stored request means BoosterPackageManager no longer reacts when the
        // boosted package is removed.
        BoosterRepository.clearBoosterRequest()
        client.stopBooster()
    }

    fun getBoosterNode(): BoosterNodeBean? = currentRequest?.boosterNode

    fun getGCNetworkConfig(): GCNetworkConfig? = (currentRequest as? GCBoosterRequest)?.networkConfig

    /**
     * The work runs on IO and the callback is called on that IO thread. Any failure, including a
     * JSON parse error, gives null.
     */
    fun getAllGameBoosterNodeCache(callBack: (List<GameNodeCacheBean>?) -> Unit) {
        launch(Dispatchers.IO) {
            val list = try {
                BoosterRepository.getAllGameNode().map {
                    GameNodeCacheBean(it.gameId, it.json?.let { json -> GsonUtils.fromJson(json, BoosterNodeBean::class.java) })
                }
            } catch (e: Exception) {
                null
            }
            callBack(list)
        }
    }

    /**
     * The region's nodes, those under the ratio of used bandwidth (when given) first. The first one the
     * user may use, not full, is the node auto picks; while the game boosts, the node its boost uses is
     * the list's booster node.
     */
    fun getNodeListWithPing(gameId: Long, ratio: Float, callBack: (List<BoosterNodeBean>?) -> Unit) {
        launch(Dispatchers.IO) {
            // A failing flow calls callBack(null) from catch. An empty flow returns without
            // calling callBack at all.
            val list = BoosterRepository.getRegionList(gameId).catch { callBack(null) }.firstOrNull() ?: return@launch
            val pinged = com.zenlelix.rocket.brirorex.ping.NodeListSortPing(list).pingSort(list.size)
            // Sorting by a Boolean is stable and puts false first, so with a ratio of 0.8 a node
            // at 0.5 comes before one at 0.9, and each group keeps its ping order.
            val nodes = if (ratio > 0f) pinged.sortedBy { it.bandwidthRate >= ratio } else pinged
            nodes.firstOrNull { !it.disable && it.bandwidthState != BoosterNodeBean.BandwidthState.Full }?.isAutoSelected = true
            // Nodes are marked only when the current request is for the same game and is Connected
            // or Reconnecting.
            currentRequest?.takeIf { it.id == gameId && getBoosterState() in listOf(BoosterState.Connected, BoosterState.Reconnecting) }
                ?.boosterNode?.let { used -> nodes.forEach { it.isBooster = it.id == used.id } }
            callBack(nodes)
        }
    }

    /**
     * When the client reports no state, this returns Idle.
     */
    fun getBoosterState(): BoosterState = client.getBoosterState() ?: BoosterState.Idle

    fun getBoosterUserId(): Long = BoosterRepository.getUserId() ?: 0L

    fun getBoosterMode(): BoosterMode? = currentRequest?.boosterMode

    fun onBoosterModeChange(mode: Int) = client.onBoosterModeChange(BoosterMode.form(mode))

    var logLevel: Int
        get() = client.logLevel
        set(value) {
            client.logLevel = value
        }

    /**
     * An ordinal outside ProxyMode's values is ignored and leaves the mode unchanged.
     */
    fun setProxyMode(mode: Int) {
        ProxyMode.values().getOrNull(mode)?.let { client.proxyMode = it }
    }

    /**
     * The binder sends AclMode as an ordinal from 0 to 4, and any other value is ignored.
     */
    fun setAclMode(mode: Int) {
        AclMode.values().getOrNull(mode)?.let { client.aclMode = it }
    }

    fun getBoosterMainRequest(): MainBoosterRequest? = mainRequest

    fun getPingInfo(): PingInfo? = client.pingInfo

    fun isWifiAvailability(): Boolean = currentRequest?.isWifiAvailability ?: false

    fun isCellularAvailability(): Boolean = currentRequest?.isMobileAvailability ?: false

    fun setOpenPing(open: Boolean) {
        client.isOpenPing = open
    }

    /**
     * This forces a fresh token from the app and logs the user in again with the returned token
     * and user id.
     */
    fun refreshIdToken() {
        tokenProvider.tokenProvider(true) { token, userId ->
            BoosterRepository.userLogin(userId, token)
        }
    }

    /**
     * Unlike stopBooster, logout leaves the stored request in the repository.
     */
    fun logout() = client.stopBooster()

    fun getNotificationExtras(callBack: (String?) -> Unit) = binder.getNotificationExtras(callBack)
}
