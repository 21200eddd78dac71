/*
 * Clears the pending booster request in BoosterRepository when the booster stops.
 */
package com.zenlelix.rocket.brirorex.booster

import com.zenlelix.rocket.brirorex.repository.BoosterRepository
import kotlinx.coroutines.CoroutineScope

/**
 * 加速器停止时操作
 */
suspend fun CoroutineScope.onBoosterStop() {
    BoosterRepository.clearBoosterRequest()
}
