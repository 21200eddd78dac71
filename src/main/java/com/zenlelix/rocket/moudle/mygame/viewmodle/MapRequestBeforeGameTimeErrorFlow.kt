/*
 * Replaces a failed game-time lookup with an emitted null list, so downstream code proceeds
 * without play-time data.
 */
package com.zenlelix.rocket.moudle.mygame.viewmodle

import com.zenlelix.rocket.commonlibrary.bean.game.GameTimeBean
import kotlinx.coroutines.flow.FlowCollector

internal object MapRequestBeforeGameTimeErrorFlow {
    suspend operator fun invoke(
        collector: FlowCollector<List<GameTimeBean>?>,
        it: Throwable
    ) {
        collector.emit(null)
    }
}
