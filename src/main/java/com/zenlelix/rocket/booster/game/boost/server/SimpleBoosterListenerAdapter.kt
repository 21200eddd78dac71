/*
 * Wraps an app BoostListener so it can receive BriroRex SDK callbacks. Each SDK event first
 * resolves its package name through BoosterListenerRegistry, converts SDK beans such as
 * BoosterReport and PingInfo into app beans, and then calls two or three methods on the wrapped
 * listener. The pairings set here decide which app callbacks fire for each engine event. Ping
 * updates are also recorded in BoostRuntimeStatus before they are forwarded.
 */
package com.zenlelix.rocket.booster.game.boost.server

import com.zenlelix.rocket.commonlibrary.bean.booster.BoosterReport2
import com.zenlelix.rocket.commonlibrary.bean.booster.PingInfo2
import com.zenlelix.rocket.commonlibrary.booster.AppDeviceHelper
import com.zenlelix.rocket.commonlibrary.booster.BoostListener
import com.zenlelix.rocket.brirorex.bean.BoosterReport
import com.zenlelix.rocket.brirorex.bean.BoosterTips
import com.zenlelix.rocket.brirorex.bean.PingInfo
import com.zenlelix.rocket.brirorex.listener.BoosterError
import com.zenlelix.rocket.brirorex.listener.BoosterListener

/**
 * Forwards BriroRex callbacks to a [BoostListener], filling a blank package name from the game id.
 */
class SimpleBoosterListenerAdapter(private val actualListener: BoostListener) :
    BoosterListener {

    fun getActualListener(): BoostListener {
        return actualListener
    }

    override fun onBoostConnecting(
        boosterId: Long,
        packageName: String,
        progress: Int,
        total: Int
    ) {
        // Each callback resolves the package name first, so a blank one is replaced by the
        // package of the game looked up by id.
        val resolvedPackage = BoosterListenerRegistry.resolvePackageName(packageName, boosterId)
        actualListener.onBoostConnecting(boosterId, resolvedPackage, progress, total)
        // The same counts are also sent as a progress-only callback, right after the connecting
        // callback.
        actualListener.onBoostProgress(boosterId, progress, total)
    }

    override fun onBoostError(
        boosterId: Long,
        packageName: String,
        fatal: Boolean,
        error: BoosterError,
        detail: String?,
        e: Throwable?
    ) {
        val resolvedPackage = BoosterListenerRegistry.resolvePackageName(packageName, boosterId)
        //游戏名称，是否中断
        actualListener.onBoostFailed(boosterId, resolvedPackage, fatal, error.message, detail, e)
        actualListener.onBoostError(boosterId, error.message, e)
        actualListener.onBoostEnded()
    }

    override fun onBoostPrepared(boosterId: Long, packageName: String) {
        val resolvedPackage = BoosterListenerRegistry.resolvePackageName(packageName, boosterId)
        actualListener.onBoostPrepared(boosterId, resolvedPackage)//准备加速
        // A prepared event is always followed at once by onBoostStopped for the same id.
        actualListener.onBoostStopped(boosterId)
    }

    override fun onBoostReloadStart(boosterId: Long, packageName: String) {
        val resolvedPackage = BoosterListenerRegistry.resolvePackageName(packageName, boosterId)
        actualListener.onBoostReloadStart(boosterId, resolvedPackage)//继续加速
        // A reload start is forwarded together with onBoostResumed for the same id.
        actualListener.onBoostResumed(boosterId)
    }

    override fun onBoostStart(boosterId: Long, packageName: String) {
        val resolvedPackage = BoosterListenerRegistry.resolvePackageName(packageName, boosterId)
        actualListener.onBoostStart(boosterId, resolvedPackage)//开始加速
        // A start event is forwarded together with onBoostCancelled for the same id.
        actualListener.onBoostCancelled(boosterId)
    }

    override fun onBoostStop(boosterId: Long, packageName: String, report: BoosterReport?) {
        val resolvedPackage = BoosterListenerRegistry.resolvePackageName(packageName, boosterId)
        // A null report becomes an all-zero BoosterReport2, so listeners still receive the node
        // and end callbacks when the SDK sends no statistics.
        val data =
            BoosterReport2(
                report?.avgDelay ?: 0,
                report?.avgLoss ?: 0f,
                report?.over50Delay ?: 0,
                report?.over100Delay ?: 0,
                report?.over200Delay ?: 0,
                report?.totalTime ?: 0L
            )
        actualListener.onNodeSelected(boosterId, resolvedPackage, data)
        actualListener.onNodeUpdate(boosterId, data)
        actualListener.onBoostEnded()
    }

    override fun onBoostTimeUpdate(
        boosterId: Long,
        packageName: String,
        pingTime: Long,
        pingInfo: PingInfo
    ) {
        val resolvedPackage = BoosterListenerRegistry.resolvePackageName(packageName, boosterId)
        // The shared runtime status is updated before either listener callback runs.
        BoostRuntimeStatus.update(pingTime, pingInfo)
        // The engine reports no assistant Wi-Fi delay, so that PingInfo2 field stays null; the
        // other fields are copied one by one.
        val ping = PingInfo2(
            loss = pingInfo.loss,
            delayWifi = pingInfo.delayWifi,
            delayCellular = pingInfo.delayCellular,
            delayDefault = pingInfo.delayDefault,
            totalTime = pingInfo.totalTime,
            improve = pingInfo.improve,
            showDelay = pingInfo.getShowDelay()
        )
        actualListener.onPackagePingResult(boosterId, resolvedPackage, pingTime, ping)
        actualListener.onPingResult(boosterId, pingTime, ping)
    }

    override fun onNetworkChange(oldNetwork: Boolean, newNetwork: Boolean) {
        // The SDK's newNetwork flag is replaced by a fresh canUseNetwork check, while oldNetwork
        // is passed through. runCatching swallows any exception from the check or from the
        // listener.
        runCatching {
            val canUseNetwork = AppDeviceHelper.canUseNetwork()
            actualListener.onNetworkChange(oldNetwork, canUseNetwork)
        }
    }

    /**
     * Tips from the SDK are dropped and never reach the wrapped listener.
     */
    override fun onBoosterTips(boosterId: Long, packageName: String, tips: BoosterTips, message: String?) {
        // 无需实现
    }
}
