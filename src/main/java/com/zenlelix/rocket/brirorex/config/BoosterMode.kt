/*
 * Lists booster channel modes in code order. form maps a code by ordinal, so 2 gives
 * DoubleChannel, while 5 or -1 fall back to SingleChannel.
 */
package com.zenlelix.rocket.brirorex.config

import androidx.annotation.Keep

@Keep
enum class BoosterMode {

    SingleChannel,
    SmartDoubleChannel,
    DoubleChannel,
    DoubleWifiChannel,
    BaseStationVIP,
    ;

    companion object {

        fun form(modeCode: Int): BoosterMode {
            if (modeCode >= 0 && modeCode < values().size) {
                return values()[modeCode]
            }
            return SingleChannel
        }
    }
}
