/*
 * Named log thresholds keyed by integer. Lower numbers let more of BoosterLogger's output through.
 */
package com.zenlelix.rocket.brirorex.log

import androidx.annotation.Keep

@Keep
enum class BoosterLogLevel(val level: Int) {
    All(0),
    Verbose(1),
    Debug(2),
    Info(3),
    Warn(4),
    OnLine(5),
    None(99),
    ;

    companion object {
        /**
         * Unknown or null input yields None, for example from(7).
         */
        fun from(integer: Int?): BoosterLogLevel {
            values().forEach { level ->
                if (level.level == integer) {
                    return level
                }
            }
            return None
        }
    }
}
