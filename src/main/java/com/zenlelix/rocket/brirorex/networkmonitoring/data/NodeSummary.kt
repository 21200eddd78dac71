/*
 * Pairs a loss count with an optional delay; @Keep protects it from shrinking.
 */
package com.zenlelix.rocket.brirorex.networkmonitoring.data

import androidx.annotation.Keep

@Keep
data class NodeSummary(val loss: Int, val delay: Int?)
