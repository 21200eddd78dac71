/*
 * Turns a list of GameOperator into a cold flow that emits each operator in list order. An empty
 * list gives an empty flow.
 */
package com.zenlelix.rocket.component.tapbox.viewmodel

import com.zenlelix.rocket.commonlibrary.bean.game.GameOperator
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow

internal val InstalledOperatorsTransform: suspend (List<GameOperator>) -> Flow<GameOperator> = {
    it.asFlow()
}
