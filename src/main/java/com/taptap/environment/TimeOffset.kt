/*
 * Holds one process-wide millisecond offset that starts at zero.
 */
package com.taptap.environment

object TimeOffset {
    var offsetMillis: Long = 0
}
