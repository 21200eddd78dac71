/*
 * Turns a list of GameBean into a cold flow that emits the games one by one, in list order.
 */
package com.zenlelix.rocket.component.tapbox.viewmodel

import com.zenlelix.rocket.commonlibrary.bean.game.GameBean
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow

internal val InstalledGamesTransform: suspend (List<GameBean>) -> Flow<GameBean> = {
    it.asFlow()
}
