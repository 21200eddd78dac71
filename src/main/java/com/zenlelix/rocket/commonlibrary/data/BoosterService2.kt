package com.zenlelix.rocket.commonlibrary.data

import android.app.Activity
import android.content.Context
import com.zenlelix.rocket.commonlibrary.booster.BoostListener
import com.zenlelix.rocket.commonlibrary.bean.booster.BoosterMode2
import com.zenlelix.rocket.commonlibrary.bean.booster.BoosterNodeBean2
import com.zenlelix.rocket.commonlibrary.bean.booster.ConnectionState
import com.zenlelix.rocket.commonlibrary.bean.booster.LogLevel
import com.zenlelix.rocket.commonlibrary.bean.booster.NetworkConfig
import com.zenlelix.rocket.commonlibrary.bean.booster.PingInfo2
import com.zenlelix.rocket.commonlibrary.constants.PlatformType
import java.util.Locale

/**
 * Contract for the booster: setup, login, language, mode and node selection, then start and stop.
 */
interface BoosterService2 {

    val boostDuration: Long

    /**
     * Nullable, unlike getBoosterNodeId, which returns a non-null String.
     */
    val boostingPackageName: String?

    val networkConfig: NetworkConfig

    /**
     * 配置日志等级
     */
    fun setBoosterLogLevel(
        level: LogLevel
    )

    /**
     * Counterpart of setBoosterLogLevel.
     */
    fun getBoosterLogLevel(): LogLevel

    /**
     * Whether the Wi-Fi hotspot (AP) is on.
     */
    fun isApEnabled(context: Context): Boolean

    /**
     * Whether an assistant Wi-Fi network is available.
     */
    fun isAssistantWifiAvailable(context: Context): Boolean

    /**
     * Opens the booster log screen.
     */
    fun openLogScreen(context: Context)

    /**
     * Whether Wi-Fi is on. A separate check from isApEnabled and isAssistantWifiAvailable. All three take a Context.
     */
    fun isWifiEnabled(context: Context): Boolean


    /**
     * 登陆
     */
    fun login(id: Long, token: String)

    /**
     * 注销时清除本地加速器数据
     */
    fun logout()

    /**
     * The booster SDK's version.
     */
    fun getSdkVersion(): String

    /**
     * 刷新加速 id_token
     */
    fun refreshIdToken()

    /**
     * Passes the online log's file path to the callback.
     */
    fun getOnlineLog(callback: ((String) -> Unit))

    /**
     * The id of the node the booster is on.
     */
    fun getBoosterNodeId(): String

    /**
     * 设置加速器语言信息
     */
    fun setLocale(locale: Locale, flagName: String?)

    /**
     * 设置自动停止加速
     */
    fun setAutoStopAfterScreenOff(delayMs: Long)

    /**
     * 设置加速器监听
     */
    fun setBoosterListener(boostListener: BoostListener)

    /**
     * 移除监听
     */
    fun removeBoosterListener(boostListener: BoostListener)

    /**
     * Stops the boost; the reason is logged.
     */
    fun stopBooster(reason: String)

    /**
     * 获取默认的加速模式
     */
    fun getDefaultBoosterMode(): BoosterMode2

    /**
     * 设置加速模式
     */
    fun setBoosterMode(boosterMode: BoosterMode2)

    /**
     * Counterpart of setBoosterMode. getDefaultBoosterMode returns a mode independently of this.
     */
    fun getBoosterMode(): BoosterMode2

    /**
     * 获取启动加速的方式
     */
    fun getLaunchConfig(): PlatformType

    /**
     * 启动加速
     */
    fun startBooster(
        activity: Activity,
        recordId: Long,
        gameId: String,
        platformType: PlatformType
    )

    /**
     * The id of the game being boosted.
     */
    fun getBoostingGameId(): Long

    /**
     * 绑定游戏
     */
    fun bindBoosterNode(gameId: Long, node: BoosterNodeBean2?)

    /**
     * 获取服务器列表
     */
    fun fetchNodeList(gameId: Long, callback: (List<BoosterNodeBean2>) -> Unit)

    /**
     * 尝试停止加速
     */
    fun killBooster()

    /**
     * Whether the device can boost over two channels. Takes an Activity, as startBooster does, instead of a Context.
     */
    fun isDoubleChannelSupported(activity: Activity): Boolean

    /**
     * Yes or no answer. getBoosterState returns the full ConnectionState.
     */
    fun isBoosting(): Boolean

    /**
     * Accepts a null node.
     */
    fun isNodeAvailable(node: PingInfo2?): Boolean

    /**
     * The id of the node bound to the game. Keyed by game ID, like bindBoosterNode and fetchNodeList.
     */
    fun getBoundNodeId(gameId: Long): String

    fun getBoosterNode(): BoosterNodeBean2

    /**
     * Returns the current ConnectionState.
     */
    fun getBoosterState(): ConnectionState
}
