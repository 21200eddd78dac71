/*
 * Turns each user action into a StatisticsEvent object and hands it straight to
 * UserStatistics.track, so every method here is a thin wrapper with no state of its own. Callers
 * pass raw values such as timestamps, node ids, counts and network measurements, and the matching
 * event class defines how they are recorded. The object keeps nothing between calls, so its
 * methods can be called in any order, and what happens after tracking is up to UserStatistics.
 */
package com.zenlelix.rocket.statisticslog.oldapi

import com.zenlelix.rocket.statisticslog.tracker.UserStatistics
import com.zenlelix.rocket.statisticslog.event.StatisticsEvent

object StatisticsEventReporter {

    /**
     * 点击节点列表按钮
     * @param nodeId 选择的节点
     */
    fun reportClickNodeListBtn(opTime: Long, nodeId: String, bar: Int) {
        // Arguments go to the event by position in the order opTime, nodeId, bar, so the event
        // constructor's parameter order must match this call.
        UserStatistics.track(
            StatisticsEvent.ClickNodeListBtnEvent(
                opTime, nodeId, bar
            )
        )
    }

    /**
     * 5分钟内加速的次数
     */
    fun reportFastPingInFive(nodeId: String, bar: Int) {
        UserStatistics.track(
            StatisticsEvent.FastPingInFiveEvent(nodeId, bar)
        )
    }

    /**
     * 选择节点
     * @param currentId 之前选择的
     * @param selectId 选择的
     */
    fun reportChangeNode(opTime: Long, currentId: String, selectId: String, fastId: String) {
        // fastId is forwarded with the previous and the newly selected node ids, and all four
        // values reach the event unchanged.
        UserStatistics.track(
            StatisticsEvent.ChangeNodeEvent(
                opTime, currentId, selectId, fastId
            )
        )
    }

    /**
     * 加速
     * @param nodeId 选择的
     */
    fun reportFastPing(nodeId: String, bar: Int) {
        UserStatistics.track(
            StatisticsEvent.FastPingEvent(nodeId, bar)
        )
    }

    /**
     * 登陆弹窗展示
     */
    fun reportWindowLogin(show: Int, total: Int, opTime: Long) {
        UserStatistics.track(
            StatisticsEvent.WindowLoginEvent(
                show, total, opTime
            )
        )
    }

    /**
     * 首页登陆按钮
     */
    fun reportHeaderLogin() {
        // HeaderLogin takes no arguments, so this report carries only the event type itself.
        UserStatistics.track(
            StatisticsEvent.HeaderLogin()
        )
    }

    /**
     * 登录弹窗操作
     */
    fun reportWindowLoginAction(op: Int, close: Int, type: Int) {
        UserStatistics.track(
            StatisticsEvent.WindowLoginActionEvent(
                op, close, type
            )
        )
    }

    /**
     * 登陆成功
     */
    fun reportLoginSuccess(op: Int, appId: Int) {
        UserStatistics.track(
            StatisticsEvent.LoginSuccessEvent(
                op, appId
            )
        )
    }

    /**
     * 网络检测
     * @param gameId 游戏id
     * @param taptapId 用户taptap id
     * @param region 游戏服务器
     * @param model 安卓型号
     * @param wifiDelay wifi下用户本地网络的ping
     * @param mobileNetDelay 非wifi下用户本地网络的ping
     * @param wifiRouterDelay 检测wifi下用户网络到路由器ping
     * @param wifiRouterLost 检测wifi下用户网络到路由器丢包率
     * @param mobileStationDelay 检测非wifi下网络到局端ping
     * @param mobileStationLost 检测非wifi下网络到局端丢包率
     * @param wifiDbm 测试wifi信号dbm
     * @param mobileNetDbm 测试非wifi信号dbm
     */
    fun reportNetworkCheck(
        gameId: String,
        taptapId: String,
        region: String,
        model: String,
        wifiDelay: String,
        mobileNetDelay: String,
        wifiRouterDelay: String,
        wifiRouterLost: String,
        mobileStationDelay: String,
        mobileStationLost: String,
        wifiDbm: String,
        mobileNetDbm: String
    ) {
        // All twelve measurements are passed as strings in the same order as the parameters and
        // are neither parsed nor checked here, so swapped arguments would be recorded as they are.
        val event = StatisticsEvent.NetworkCheckEvent(
            gameId,
            taptapId,
            region,
            model,
            wifiDelay,
            mobileNetDelay,
            wifiRouterDelay,
            wifiRouterLost,
            mobileStationDelay,
            mobileStationLost,
            wifiDbm,
            mobileNetDbm
        )
        // Unlike the other methods, this one builds the event into a local before tracking it, but
        // it still makes a single track call.
        UserStatistics.track(event)
    }
}
