/*
 * Creates a fresh array of nulls with one GameOperatorData slot per flow in flowArray each time it
 * is invoked.
 */
package com.zenlelix.rocket.moudle.mygame.viewmodle

import com.zenlelix.rocket.commonlibrary.bean.game.GameOperatorData
import kotlinx.coroutines.flow.Flow

class GameOperatorArrayFactory(private val flowArray: Array<Flow<*>>) : () -> Array<GameOperatorData?> {
    override fun invoke(): Array<GameOperatorData?> = arrayOfNulls(flowArray.size)
}
