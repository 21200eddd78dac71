/*
 * Implements the app's booster service contract on top of the BriroRex SDK, translating between
 * the app's enums and beans (BoosterMode2, LogLevel, PlatformType, ConnectionState, PingInfo2) and
 * the SDK's own, mostly by calling valueOf on the enum name. Each mapped pair must therefore keep
 * identical constant names, or valueOf throws IllegalArgumentException at the call. The chosen
 * boost mode lives in AppStateStore.installStateLiveData: setBoosterMode writes it after telling
 * the SDK, and getBoosterMode and startBooster read it back. Listeners go through
 * BoosterListenerRegistry, while node lists use one pending-callback field that a shared listener
 * answers and then clears.
 */
package com.zenlelix.rocket.booster.game.boost.server

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.zenlelix.rocket.booster.game.boost.server.debug.log.RocketLogActivity
import com.zenlelix.rocket.booster.game.boost.server.mapper.toNodeModel
import com.zenlelix.rocket.commonlibrary.bean.booster.BoosterMode2
import com.zenlelix.rocket.commonlibrary.bean.booster.BoosterNodeBean2
import com.zenlelix.rocket.commonlibrary.bean.booster.ConnectionState
import com.zenlelix.rocket.commonlibrary.bean.booster.LogLevel
import com.zenlelix.rocket.commonlibrary.bean.booster.NetworkConfig
import com.zenlelix.rocket.commonlibrary.bean.booster.PingInfo2
import com.zenlelix.rocket.commonlibrary.booster.BoostListener
import com.zenlelix.rocket.commonlibrary.constants.PlatformType
import com.zenlelix.rocket.commonlibrary.extension.logWarningWithBriroRexTag
import com.zenlelix.rocket.commonlibrary.global.AppStateStore
import com.zenlelix.rocket.commonlibrary.data.BoosterService2
import com.zenlelix.rocket.brirorex.BriroRex
import com.zenlelix.rocket.brirorex.bean.BoosterNodeBean
import com.zenlelix.rocket.brirorex.bean.BoosterParams
import com.zenlelix.rocket.brirorex.bean.PingInfo
import com.zenlelix.rocket.brirorex.booster.request.BoosterType
import com.zenlelix.rocket.brirorex.config.BoosterMode
import com.zenlelix.rocket.brirorex.log.BoosterLogLevel
import com.zenlelix.rocket.brirorex.network.DeviceNetworkManager
import com.zenlelix.rocket.brirorex.utils.BoosterUtils
import com.zenlelix.rocket.brirorex.utils.WifiNetworkUtil
import java.util.Locale

/**
 * Delegates each BoosterService2 call to the BriroRex SDK or shared app state.
 */
abstract class BriroRexService : BoosterService2 {

    override fun getBoostingGameId(): Long {
        return BriroRex.boosterId()
    }

    /**
     * The SDK's package name goes through the same resolvePackageName used by the listener
     * adapter, paired with the current booster id.
     */
    override val boostingPackageName: String
        get() = BoosterListenerRegistry.resolvePackageName(BriroRex.boosterPackage(), getBoostingGameId())

    override fun stopBooster(reason: String) {
        BriroRex.stopBooster(reason)
    }

    override fun getBoosterLogLevel(): LogLevel {
        // The SDK level is mapped by name, so a BriroRex level with no LogLevel constant of the
        // same name throws here.
        return LogLevel.valueOf(BriroRex.boosterLogLevel.name)
    }

    override fun getDefaultBoosterMode(): BoosterMode2 {
        return BoosterMode2.valueOf(BoostDataServer.DEFAULT_BOOST_MODE.name);
    }

    override fun getLaunchConfig(): PlatformType {
        // This when has no else branch, so it must cover every BoosterType; adding a new SDK type
        // stops this from compiling until a mapping is added.
        return when (BriroRex.boosterType) {
            BoosterType.GameConsole -> PlatformType.SWITCH
            BoosterType.BriroRex -> PlatformType.PHONE
            BoosterType.TapBox -> PlatformType.TAP_BOX
        }
    }

    override val boostDuration: Long
        get() = GameBoostListener.getBoostDuration()

    override fun killBooster() {
        BriroRex.killBooster()
    }

    override fun isBoosting(): Boolean {
        return BriroRex.isBooster()
    }

    override fun startBooster(
        context: Activity,
        gameId: Long,
        gamePkg: String,
        gameType: PlatformType
    ) {
        // Every platform other than TAP_BOX and SWITCH boosts as BriroRex.
        val type = when (gameType) {
            PlatformType.TAP_BOX -> BoosterType.TapBox
            PlatformType.SWITCH -> BoosterType.GameConsole
            else -> {
                BoosterType.BriroRex
            }
        }
        // The mode is either the stored live-data value or the default, converted to the SDK enum
        // by name.
        val mode = BoosterMode.valueOf(getBoosterMode().name)
        // A non-numeric node id gives a null nodeId: "12" becomes 12, "abc" becomes null.
        val nodeIdNum = getBoundNodeId(gameId).toIntOrNull()
        val params =
            BoosterParams(gameId, type, mode)
        params.packageName = gamePkg
        params.nodeId = nodeIdNum
        // This stays null until the global config has loaded, and the null is passed on to the SDK
        // unchanged.
        params.vipNodeWeight = AppStateStore.globalConfig.value?.nodeVipWeight
        logWarningWithBriroRexTag("boostGame---------gameId: $gameId type: $type mode: ${mode.name} packageName: $gamePkg nodeId: $nodeIdNum ")
        BriroRex.booster(context, params)
    }

    override fun getBoosterNode(): BoosterNodeBean2 {
        return BriroRex.boosterNode.toNodeModel()
    }

    override fun getBoosterState(): ConnectionState {
        return ConnectionState.valueOf(BriroRex.boosterState.name)
    }

    override fun getSdkVersion(): String {
        return BriroRex.sdkVersion()
    }

    override fun setLocale(locale: Locale, apiLang: String?) {
        BriroRex.setLocal(locale.language, locale.country, locale.variant)
        apiLang?.let { BriroRex.setApiLanguage(it) }
    }

    override fun isAssistantWifiAvailable(context: Context): Boolean {
        return DeviceNetworkManager.getAssistantWifiNetwork(context) != null
    }

    override fun isNodeAvailable(pingInfo: PingInfo2?): Boolean {
        // A missing ping result always counts as an unavailable node.
        pingInfo ?: return false
        // Only loss, the three delays and total time are copied into the SDK PingInfo; improve and
        // showDelay from PingInfo2 are not passed to isPingLost.
        return !GameBoostListener.isPingLost(
            PingInfo(
                pingInfo.loss,
                pingInfo.delayWifi,
                pingInfo.delayCellular,
                pingInfo.delayDefault,
                pingInfo.totalTime
            )
        )
    }

    override fun setBoosterListener(simpleBoosterListener: BoostListener) {
        BoosterListenerRegistry.addSimpleBoosterListener(simpleBoosterListener)
    }

    override fun getBoosterMode(): BoosterMode2 {
        // Falls back to DEFAULT_BOOST_MODE while nothing has been posted. Because setBoosterMode
        // uses postValue, which applies the value later on the main thread, a read straight after
        // setBoosterMode can still return the old mode.
        return AppStateStore.installStateLiveData.value ?: BoosterMode2.valueOf(
            BoostDataServer.DEFAULT_BOOST_MODE.name
        )
    }

    override fun login(userId: Long, token: String) {
        BriroRex.login(userId, token)
    }

    override fun logout() {
        BriroRex.logout()
    }

    // Callback of the running node list request; cleared once it has been answered.
    private var pendingCallback: ((List<BoosterNodeBean2>) -> Unit)? = null
    /**
     * The same listener instance is passed to every request. It maps each SDK bean with
     * toNodeModel, then nulls the callback, so an answer that arrives without a new request is
     * dropped.
     */
    private val nodeListListener = { data: List<BoosterNodeBean> ->
        pendingCallback?.invoke(data.map { it.toNodeModel() })
        pendingCallback = null
    }

    override fun fetchNodeList(
        id: Long,
        callBack: (List<BoosterNodeBean2>) -> Unit
    ) {
        // Only one request is tracked: calling again before an answer arrives replaces the
        // callback, and the next answer goes to the newest caller.
        pendingCallback = callBack
        val vipNodeWeight = AppStateStore.globalConfig.value?.nodeVipWeight
        BriroRex.getGameNodeList(id, vipNodeWeight, nodeListListener)
    }

    override fun openLogScreen(context: Context) {
        context.startActivity(Intent(context, RocketLogActivity::class.java))
    }

    override fun isApEnabled(context: Context): Boolean {
        return WifiNetworkUtil.isApEnabled(context)
    }

    override fun setBoosterLogLevel(level: LogLevel) {
        BriroRex.setBoosterLogLevel(BoosterLogLevel.valueOf(level.name))
    }

    override fun setBoosterMode(mode: BoosterMode2) {
        // The SDK is switched first, then the store is updated, so later getBoosterMode and
        // startBooster calls use the new mode.
        BriroRex.changeBoosterMode(BoosterMode.valueOf(mode.name))
        AppStateStore.installStateLiveData.postValue(mode)
    }

    override fun getOnlineLog(callBack: (String) -> Unit) {
        BriroRex.getOnlineLog(callBack)
    }

    override fun refreshIdToken() {
        BriroRex.refreshIdToken()
    }

    override fun removeBoosterListener(simpleBoosterListener: BoostListener) {
        BoosterListenerRegistry.removeSimpleBoosterListener(simpleBoosterListener)
    }

    override fun setAutoStopAfterScreenOff(delay: Long) {
        BriroRex.setAutoStopAfterScreenOff(delay)
    }

    override fun getBoosterNodeId(): String {
        // The current node's id is returned as text; startBooster parses a bound node id back with
        // toIntOrNull.
        return BriroRex.boosterNode.id.toString()
    }

    override fun isDoubleChannelSupported(activity: Activity): Boolean {
        return BoosterUtils.isDeviceCanDoubleChannel(activity)
    }

    override fun isWifiEnabled(context: Context): Boolean {
        return WifiNetworkUtil.isWifiEnabled(context)
    }

    /**
     * A new NetworkConfig is built on every read. Each sub-config is copied only when both the SDK
     * config and that part are non-null; otherwise it keeps NetworkConfig's default.
     */
    override val networkConfig: NetworkConfig
        get() {
        val gcNetworkConfig = BriroRex.gCNetworkConfig
        val config = NetworkConfig()
        gcNetworkConfig?.let {
            it.apConfig?.apply {
                config.apConfig = NetworkConfig.ApConfig(isEnable, proxyIp, proxyPort)
            }
        }

        gcNetworkConfig?.let {
            it.wifiConfig?.apply {
                config.wifiConfig =
                    NetworkConfig.WifiConfig(isEnable, proxyIp, proxyPort, ip, netmask, gateway, dns)
            }
        }
        return config
    }
}
