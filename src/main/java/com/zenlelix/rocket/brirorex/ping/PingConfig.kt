/*
 * Holds shared ping settings: fixed timeouts, limits and a packet header, mutable socket ports
 * kept as shared state, and a debug logger gated on the booster config.
 */
package com.zenlelix.rocket.brirorex.ping

import com.zenlelix.rocket.brirorex.BriroRex
import com.zenlelix.rocket.brirorex.log.BoosterLogger

internal class PingConfig {
    companion object {
        //socket超时时间
        const val SOCKET_TIMEOUT = 2000
        //丢包率测试中的包数量
        const val PACKET_NUMBER_FOR_LOSS = 10
        //丢包率最大
        const val LOSS_MAX = 100
        //延时最大
        const val DELAY_MAX = 460

        //数据最大长度
        const val DATA_LENGTH = 1024

        const val DATA_DELIMITER = "-"

        var socketWifiPort = 0

        var socketCellPort = 0

        var socketAssistantWifiPort = 0

        val PACKET_HEADER = byteArrayOf(8,0,0,0,1,1,1,-103).copyOf(8)

        /**
         * Resets only the Wi-Fi and cellular ports; socketAssistantWifiPort keeps its value.
         */
        fun resetPort() {
            socketWifiPort = 0
            socketCellPort = 0
        }

        /**
         * Logs only when BriroRex.config is set and debugPing is enabled.
         */
        fun pingLog(log: String) {
            BriroRex.config?.let { config ->
                if (config.debugPing) {
                    BoosterLogger.i(log)
                }
            }
        }
    }

    enum class PingType {
        wifi, assistantWifi, cellular, default
    }
}
