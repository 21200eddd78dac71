/*
 * Suspends while the booster repository clears its stored booster request.
 */
package com.zenlelix.rocket.brirorex.booster

import com.zenlelix.rocket.brirorex.repository.BoosterRepository

internal suspend fun clearBoosterRequestOnStop() {
    BoosterRepository.clearBoosterRequest()
}
