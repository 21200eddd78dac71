/*
 * Builds a key from gameId and accelerateType by hashing the string "gameId|type". The result is
 * made non-positive, so it is always zero or below; for example, a null type hashes "5|null".
 */
package com.zenlelix.rocket.commonlibrary.booster

import kotlin.math.abs

object IdHashUtils {
    fun hashKey(gameId: Long, accelerateType: String?): Long {
        return -abs("$gameId|$accelerateType".hashCode().toLong())
    }
}
