/*
 * Turns a failed booster-game lookup into an emitted null list, so a catch handler ends the error
 * without ending the flow.
 */
package com.zenlelix.rocket.moudle.mygame.viewmodle

import com.zenlelix.rocket.commonlibrary.bean.game.BoosterGameBean
import kotlinx.coroutines.flow.FlowCollector

internal object MapRequestBeforeBoosterErrorFlow {
    suspend operator fun invoke(
        collector: FlowCollector<List<BoosterGameBean>?>,
        it: Throwable
    ) {
        collector.emit(null)
    }
}
