/*
 * Immutable pair of a required game ID and a times count.
 */
package com.zenlelix.rocket.brirorex.repository.api

import androidx.annotation.Keep

@Keep
data class GameLifeAddReqBean(val gameID: Long, val times: Int)
