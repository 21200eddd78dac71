/*
 * Wraps an already loaded game bean in a flow that emits that same bean once per collection.
 */
package com.zenlelix.rocket.brirorex.repository

import com.zenlelix.rocket.brirorex.repository.database.bean.BoosterGameBean
import kotlinx.coroutines.flow.flow

internal fun cachedGameFlow(cacheGameBean: BoosterGameBean) = flow {
    val cacheGame = cacheGameBean
    emit(cacheGame)
}
