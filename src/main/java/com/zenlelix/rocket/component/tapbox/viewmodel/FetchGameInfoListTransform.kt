/*
 * Turns a list of GameOperatorData into a cold flow that emits each element in list order. An
 * empty list gives a flow that completes at once.
 */
package com.zenlelix.rocket.component.tapbox.viewmodel

import com.zenlelix.rocket.commonlibrary.bean.game.GameOperatorData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow

internal val FetchGameInfoListTransform: suspend (List<GameOperatorData>) -> Flow<GameOperatorData> = {
    it.asFlow()
}
