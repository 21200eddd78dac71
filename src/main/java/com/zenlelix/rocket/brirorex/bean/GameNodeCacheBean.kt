/*
 * Pairs a game id with its cached node, which may be null.
 */
package com.zenlelix.rocket.brirorex.bean

import androidx.annotation.Keep

@Keep
data class GameNodeCacheBean(val gameId: Long, val nodeBean: BoosterNodeBean?)
