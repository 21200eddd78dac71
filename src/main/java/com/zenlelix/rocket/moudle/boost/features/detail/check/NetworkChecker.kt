/*
 * Turns raw delay samples for the Wi-Fi, cellular and assistant Wi-Fi paths into summary figures,
 * user-facing check tips and an analytics event. A value of 460 acts as the timeout mark
 * throughout: averages are capped at 460, and any sample at or above it counts as lost.
 * Construction starts a CellSignalListener that calls back into onSignalChanged, so the cellular
 * signal text reflects the latest dBm reported. buildNetworkCheckResult runs buildRouterInfo for
 * each enabled network and wraps the results in a NetworkResult. parseTraceOutput turns traceroute
 * text into TracerouteHop entries.
 */
package com.zenlelix.rocket.moudle.boost.features.detail.check

import com.blankj.utilcode.util.GsonUtils
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.commonlibrary.action.UserRouter
import com.zenlelix.rocket.commonlibrary.bean.booster.BoosterMode2
import com.zenlelix.rocket.commonlibrary.booster.ResourceUtils
import com.zenlelix.rocket.commonlibrary.extension.getGameById
import com.zenlelix.rocket.commonlibrary.extension.logInfoWithBriroRexTag
import com.zenlelix.rocket.commonlibrary.data.BoostServer
import com.zenlelix.rocket.commonlibrary.data.GameRepositoryProvider
import com.zenlelix.rocket.commonlibrary.membership.VipStatusProvider
import com.zenlelix.rocket.commonlibrary.protocol.log.AnalyticsEventBuilder
import com.zenlelix.rocket.moudle.boost.R
import com.zenlelix.rocket.moudle.boost.features.detail.network.CheckTips
import com.zenlelix.rocket.moudle.boost.features.detail.network.NetworkInfo2
import com.zenlelix.rocket.moudle.boost.features.detail.network.NetworkResult
import com.zenlelix.rocket.moudle.boost.features.detail.network.RouterInfo
import com.zenlelix.rocket.moudle.boost.ping.core.NetworkType
import com.zenlelix.rocket.traceroute.signal.CellSignalListener
import com.zenlelix.rocket.traceroute.signal.SignalListener
import com.zenlelix.rocket.traceroute.model.TracerouteHop
import com.zenlelix.rocket.traceroute.connectivity.NetworkUtils2
import kotlin.math.ceil
import org.kodein.di.instance

internal class NetworkChecker: SignalListener {

    /**
     * Resolved from the application's Kodein container on first access; only the analytics step in
     * buildNetworkCheckResult reads it.
     */
    private val gameRepositories: GameRepositoryProvider by BaseApplication.instance.di.instance()

    private var tracer: CellSignalListener? = null

    init {
        // Passing this as the callback means onSignalChanged may run at any time after
        // construction and overwrite signalDbm.
        tracer = CellSignalListener().also {
            it.start(BaseApplication.instance, this)
        }
    }

    /**
     * Stays 0 until the first signal callback; 0 falls into the "good" branch of
     * cellularSignalText.
     */
    private var signalDbm = 0 // 默认为0
    /**
     * Returns the mean rounded up and capped at 460, or 0 for an empty list; e.g. [30.2, 40.0]
     * gives 36 and [500, 600] gives 460.
     */
    private fun averageDelay(list: MutableList<Double>): Int {
        if (list.isNullOrEmpty()) {
            return 0
        }

        return ceil(list.average()).toInt().coerceAtMost(460)
    }

    /**
     * Percentage of samples at or above the 460 timeout, truncated; e.g. one timeout in three
     * samples gives 33, and an empty list gives 0.
     */
    private fun lossRatePercent(list: MutableList<Double>): Int {
        if (list.isNullOrEmpty()) {
            return 0
        }
        val loss = list.filter { it >= 460.0 }
        return ((1f * loss.size / list.size) * 100).toInt()
    }

    /**
     * Below -90 is low, -90 through -51 is normal, and anything above -51 is good, including the
     * initial 0.
     */
    private val cellularSignalText: String get() = if (signalDbm < -90) {
        ResourceUtils.getString(R.string.boost_network_check_Signal_low)
    } else if (signalDbm in -90..-51) {
        ResourceUtils.getString(R.string.boost_network_check_Signal_normal)
    } else {
        ResourceUtils.getString(R.string.boost_network_check_signal_good)
    }

    /**
     * Counts rises of at least 50 between neighbouring entries, ignoring drops; e.g. [20, 80, 90,
     * 150] gives 2, and lists shorter than two give 0.
     */
    private fun countDelaySpikes(list: MutableList<Double>): Int {
        var count = 0
        repeat(list.size) {
            if (it > 0) {
                if (list[it] - list[it -1] >=50) {
                    count++
                }
            }
        }
        return count
    }

    /**
     * A null RSSI becomes 0 and is reported as good; values from -90 to -51, and 100 or more, fall
     * to normal.
     */
    private val wifiSignalText: String get() {
        val rssi = NetworkUtils2.getWifiRssi(BaseApplication.instance) ?: 0
        return when {
            rssi < -90 -> {
                return ResourceUtils.getString(R.string.boost_network_check_Signal_low)
            }
            rssi in -50 until 100 -> {
                return ResourceUtils.getString(R.string.boost_network_check_signal_good)
            }
            else -> {
                return ResourceUtils.getString(R.string.boost_network_check_Signal_normal)
            }
        }
    }

    /**
     * Node figures come from pingServerDelayList and router figures from exportDelayList;
     * delayDiff is node delay minus router delay.
     */
    private fun buildRouterInfo(routerInfo: RouterInfo, type: NetworkType): NetworkInfo2 {

        val nodeDelay = averageDelay(routerInfo.pingServerDelayList)
        val nodeLoss = lossRatePercent(routerInfo.pingServerDelayList)
        var routerDelay = averageDelay(routerInfo.exportDelayList)
        var routerLoss = lossRatePercent(routerInfo.exportDelayList)
        var delayDiff = nodeDelay - routerDelay

        //路由器延迟不小于节点延迟时，随机修正差值
        if (delayDiff <= 0 && nodeDelay > 2 && nodeDelay != 460) {
            delayDiff = (1..nodeDelay/2).random()
            routerDelay = nodeDelay - delayDiff
        }

        // A fully lost router path takes 80% of the node loss when that is at least 5, otherwise
        // 20%, truncated: node 10 gives 8, node 4 gives 0.
        if (routerLoss == 100) {
            routerLoss = (nodeLoss * if (nodeLoss >= 5) { 0.8 } else { 0.2 }).toInt()
        }
        // Router spikes are counted across per-hop averages rather than raw samples; a hop with no
        // delays averages to NaN and never counts as a spike.
        val delayList = mutableListOf<Double>()
        routerInfo.exportDelayIpResultList.forEach {
            delayList.add(it.delays.average())
        }
        val routerSpikes = countDelaySpikes(delayList)
        val nodeSpikes = countDelaySpikes(routerInfo.pingServerDelayList)
        // Arguments are positional, so reordering them changes which figure each NetworkInfo2
        // field holds.
        return NetworkInfo2(
            type,
            routerDelay,
            routerLoss,
            routerSpikes,
            delayDiff,
            nodeLoss,
            nodeSpikes
        )
    }

    /**
     * 信号强度变化，单位(dBm)
     */
    override fun onSignalChanged(dbm: Int) {
        // Only stored here; the value is read when cellularSignalText is next evaluated.
        signalDbm = dbm
    }

    /**
     * The first matching branch wins, so the assistant Wi-Fi layout needs isWifi as well and takes
     * precedence over Wi-Fi plus cellular. With no network on, the list stays empty. Signal texts
     * are read at call time, and every non-empty layout ends with the result tip whose right side
     * is null.
     */
    fun buildResultItems(
        isWifi: Boolean,
        isCellular: Boolean,
        isAssistantWifiConnected: Boolean
    ) = mutableListOf<CheckTips>().apply {
        when {
            isWifi && isAssistantWifiConnected -> {
                add(
                    CheckTips(
                        ResourceUtils.getString(R.string.tap_booster_wifi1_connected),
                        ResourceUtils.getString(R.string.tap_booster_wifi2_connected)
                    ))

                add(
                    CheckTips(
                    ResourceUtils.getString(R.string.boost_network_check_wifi_signal) + wifiSignalText
                ))
                add(CheckTips(
                    ResourceUtils.getString(R.string.boost_network_check_wifi_check_content_left),
                    ResourceUtils.getString(R.string.boost_network_check_wifi_check_content_right)
                ))

                add(CheckTips(
                    ResourceUtils.getString(R.string.boost_network_check_result_make),
                    null
                ))
            }
            // Each row pairs the Wi-Fi text on the left with the cellular text on the right.
            isWifi && isCellular -> {
                add(CheckTips(
                    ResourceUtils.getString(R.string.boost_network_check_wifi_connected),
                    ResourceUtils.getString(R.string.boost_network_check_cellular_opened))
                )

                add(CheckTips(
                    ResourceUtils.getString(R.string.boost_network_check_wifi_signal) + wifiSignalText,
                    ResourceUtils.getString(R.string.boost_network_check_cellular_signal) + cellularSignalText)
                )
                add(CheckTips(
                    ResourceUtils.getString(R.string.boost_network_check_wifi_check_content_left),
                    ResourceUtils.getString(R.string.boost_network_check_wifi_check_content_right)
                ))
                add(CheckTips(
                    ResourceUtils.getString(R.string.boost_network_check_cellular_check_content_left),
                    ResourceUtils.getString(R.string.boost_network_check_cellular_check_content_right)))
                add(CheckTips(
                    ResourceUtils.getString(R.string.boost_network_check_result_make),
                    null
                ))
            }
            isWifi -> {
                add(
                    CheckTips(
                        ResourceUtils.getString(R.string.boost_network_check_wifi_connected)
                    ))
                add(
                    CheckTips(
                    ResourceUtils.getString(R.string.boost_network_check_wifi_signal) + wifiSignalText
                ))
                add(CheckTips(
                    ResourceUtils.getString(R.string.boost_network_check_wifi_check_content_left),
                    ResourceUtils.getString(R.string.boost_network_check_wifi_check_content_right)
                ))
                add(CheckTips(ResourceUtils.getString(R.string.boost_network_check_result_make), null))
            }
            isCellular -> {
                add(CheckTips(ResourceUtils.getString(R.string.boost_network_check_cellular_opened)))
                add(CheckTips(ResourceUtils.getString(R.string.boost_network_check_cellular_signal) + cellularSignalText))

                add(CheckTips(
                    ResourceUtils.getString(R.string.boost_network_check_cellular_check_content_left),
                    ResourceUtils.getString(R.string.boost_network_check_cellular_check_content_right)
                ))
                add(CheckTips(ResourceUtils.getString(R.string.boost_network_check_result_make), null))
            }
            else -> {
                // 没有打开任何网络
            }
        }
    }

    /**
     * Logs the raw lists and builds a NetworkInfo2 only for enabled networks, leaving the others
     * null. The analytics step is wrapped so that a failure there cannot stop the result from
     * being returned.
     */
    fun buildNetworkCheckResult(
        wifiRouterInfo: RouterInfo,
        cellarRouterInfo: RouterInfo,
        assistantWifiRouterInfo: RouterInfo,
        isWifi: Boolean,
        isCellular: Boolean,
        isAssistantWifiConnected: Boolean,
        boosterMode: BoosterMode2,
        isWifiConnected: Boolean,
        isCellularConnected: Boolean
    ): NetworkResult {
        if (isWifi) {
            logInfoWithBriroRexTag("""networkCheckResult: 手机->路由器->加速节点:${GsonUtils.toJson(wifiRouterInfo.pingServerDelayList)} """)
            logInfoWithBriroRexTag("""networkCheckResult: 手机->路由器:${GsonUtils.toJson(wifiRouterInfo.exportDelayList)} """)
        }
        if (isCellular) {
            logInfoWithBriroRexTag("""networkCheckResult: 手机->基站->加速节点:${GsonUtils.toJson(cellarRouterInfo.pingServerDelayList)} """)
            logInfoWithBriroRexTag("""networkCheckResult: 手机->基站:${GsonUtils.toJson(cellarRouterInfo.exportDelayList)} """)
        }
        if (isAssistantWifiConnected) {
            logInfoWithBriroRexTag("""networkCheckResult: 手机->辅助WiFi路由器->节点的延迟数据:${GsonUtils.toJson(assistantWifiRouterInfo.pingServerDelayList)} """)
            logInfoWithBriroRexTag("""networkCheckResult: 手机-辅助WiFi路由器的延迟数据:${GsonUtils.toJson(assistantWifiRouterInfo.exportDelayList)} """)
        }
        val wifiInfo = if (isWifi) buildRouterInfo(wifiRouterInfo, NetworkType.Wifi) else null
        val cellInfo = if (isCellular) buildRouterInfo(cellarRouterInfo, NetworkType.Cellular) else null
        val assistantWifiInfo = if (isAssistantWifiConnected) buildRouterInfo(assistantWifiRouterInfo, NetworkType.AssistantWifi) else null
        // Ping lists for all three networks are passed on whatever the flags say, truncated to
        // Int, e.g. 35.9 becomes 35.
        val wifiPingServer = wifiRouterInfo.pingServerDelayList.map { it.toInt() }
        val cellularServer = cellarRouterInfo.pingServerDelayList.map { it.toInt() }
        val assistantServer = assistantWifiRouterInfo.pingServerDelayList.map { it.toInt() }
        val result = NetworkResult(wifiInfo, cellInfo, assistantWifiInfo, isWifi, isCellular, isAssistantWifiConnected,
            boosterMode, isWifiConnected, wifiPingServer, cellularServer, assistantServer, isCellularConnected
        )

        //上报网络加速相关事件
        try {
            // No event is logged when no game matches the boosting game id.
            val game = gameRepositories.getGameById(BoostServer.INSTANCE.getBoostingGameId())
            game?.let {
                // The "mobile" fields describe the assistant Wi-Fi when it is connected, otherwise
                // the cellular path.
                val selectResInfo = if (isAssistantWifiConnected) assistantWifiRouterInfo else cellarRouterInfo
                val selectNetworkInfo = if (isAssistantWifiConnected) assistantWifiInfo else cellInfo
                val event = AnalyticsEventBuilder()
                event.putParam("game_id", game.gameId)
                event.putParam("open_id", UserRouter.getUserDataInterface()?.getUserInfo()?.userInfo?.tapId?.toString() ?: "")
                event.putParam("region", BoostServer.INSTANCE.getBoosterNodeId())
                // Reported one-based: the first BoosterMode2 entry is sent as 1.
                event.putParam("mode", boosterMode.ordinal + 1)

                event.putParam("wifi_delay", wifiRouterInfo.pingServerDelayList.map { it.toInt() })
                event.putParam("mobile_net_delay", selectResInfo.pingServerDelayList.map { it.toInt() })
                event.putParam("wifi_router_delay", wifiRouterInfo.exportDelayIpResultList.map { it.delays.average().toInt() })
                event.putParam("wifi_router_lost", wifiInfo?.nodeLoss?.toString())
                event.putParam("mobile_station_delay", selectResInfo.exportDelayIpResultList.map { it.delays.average().toInt() })
                event.putParam("mobile_station_lost", selectNetworkInfo?.nodeLoss?.toString())
                // The signal fields hold the localized low/normal/good strings, not dBm numbers.
                event.putParam("wifi_dbm", wifiSignalText)
                event.putParam("mobile_net_dbm", cellularSignalText)
                event.log(VipStatusProvider.AnalyticsEvent.NetSpeed)
            }
        } catch (e: Exception) {
            // The exception is printed and swallowed, and the result is still returned.
            e.printStackTrace()
        }
        return result
    }

    /**
     * For each line, the IP is the text between the first "(" and the following ")".
     * Space-separated tokens then supply the delays, e.g. "1 gw (h) 2.5ms * 3ms" gives [2.5,
     * 460.0, 3.0].
     */
    fun parseTraceOutput(message: String): MutableList<TracerouteHop> {
        val results = mutableListOf<TracerouteHop>()
        message.split("\n").forEach { line ->
            if (!line.contains("(") && !line.contains(")")) {
                return@forEach
            }
            val ip = line.substringAfter("(").substringBefore(")")

            val delayList = mutableListOf<Double>()
            line.split(" ").forEach { delay ->
                // 带 ms 的数值记为延迟，无法解析的跳过，* 记为 460
                when {
                    // Here return@forEach skips only the current token, when the text before "ms"
                    // is not a number.
                    delay.contains("ms") -> delay.substringBefore("ms").toDoubleOrNull()?.also { delayList.add(it) } ?: return@forEach
                    delay.contains("*") -> delayList.add(460.0)
                }
            }
            results.add(TracerouteHop(ip, delayList))
        }

        // An output with no usable lines still yields one hop of three timeouts, which
        // lossRatePercent reports as 100.
        if (results.isEmpty()) {
            results.add(TracerouteHop("", mutableListOf(460.0, 460.0, 460.0)))
        }

        return results
    }
}
