/*
 * Pairs each tip with a numeric code and a message. from() maps a code back to its tip.
 */
package com.zenlelix.rocket.brirorex.bean

import androidx.annotation.Keep

@Keep
enum class BoosterTips(val type: Int, val message: String) {
    UserNodeCantUse(101, "用户选择的节点不可用"),
    QoSStartSuccess(200, "基站VIP开启成功"),
    QoSStartFailed(201, "基站VIP开启失败"),
    QoSOnlyMobile(202, "基站VIP只有4G情况下可用"),
    QoSStartExceedLimit(203, "QoS开启间隔时间太短"),
    ;

    companion object {
        /**
         * Returns null for any code that no entry uses.
         */
        fun from(type: Int): BoosterTips? {
            return values().firstOrNull { it.type == type }
        }
    }
}
