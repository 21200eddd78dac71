/*
 * Handles a boost-time flow failure on the collector; the body is empty, so nothing is emitted.
 */
package com.zenlelix.rocket.moudle.mygame.viewmodle

import com.zenlelix.rocket.commonlibrary.bean.user.UserLifeTime
import com.zenlelix.rocket.commonlibrary.network.Result2
import kotlinx.coroutines.flow.FlowCollector

private suspend fun FlowCollector<Result2<List<UserLifeTime>>>.handleBoostTimeError(cause: Throwable) {}
