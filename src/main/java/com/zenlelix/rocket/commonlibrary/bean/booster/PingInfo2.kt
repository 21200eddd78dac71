package com.zenlelix.rocket.commonlibrary.bean.booster

/**
 * PingInfo
 *
 * @property loss 丢失率
 * @property delayWifi Wifi网络延迟
 * @property delayAssistantWifi 专业网络延迟
 * @property delayCellular 蜂窝网络延迟
 * @property delayDefault 自带网络延迟
 * @property totalTime 所用时间
 * @property improve 网络延迟改善百分比
 * @property showDelay 展示延迟
 */
data class PingInfo2(
    var loss: Int = 0,
    var delayWifi: Int? = null, // Wifi网络ping延迟
    var delayAssistantWifi: Int? = null, // 专业网络ping延迟
    var delayCellular: Int? = null, // 蜂窝网络ping延迟
    var delayDefault: Int? = null, // 自带网络ping延迟
    var totalTime: Long? = null,
    val improve: Int = 0,
    val showDelay: Int = 0,
) {
    /**
     * The text is labelled PingInfo, not PingInfo2, so log searches must use that name. Unset
     * delays print as null.
     */
    override fun toString(): String {
        return "PingInfo(loss=$loss, delayWifi=$delayWifi, delayAssistantWifi=$delayAssistantWifi, delayCellular=$delayCellular, delayDefault=$delayDefault, totalTime=$totalTime, improve=$improve, showDelay=$showDelay)"
    }
}
