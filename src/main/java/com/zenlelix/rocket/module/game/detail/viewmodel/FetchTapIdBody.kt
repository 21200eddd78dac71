/*
 * Passes the first game's appId as a string to onBack, and sends failures or a missing or
 * non-positive id to onError.
 */
package com.zenlelix.rocket.module.game.detail.viewmodel

import com.zenlelix.rocket.commonlibrary.bean.game.GameBean
import com.zenlelix.rocket.commonlibrary.network.Result2
import com.zenlelix.rocket.commonlibrary.network.onFailure
import com.zenlelix.rocket.commonlibrary.network.onSuccess

internal fun fetchTapIdBody(
    result: Result2<List<GameBean>>,
    onError: (Throwable) -> Unit,
    onBack: (tapId: String) -> Unit
) {

    result.onSuccess {
        val gameId = it.firstOrNull()?.appId ?: 0L

        // An empty list gives 0, so onBack only ever gets an id of at least 1.
        if (gameId <= 0) {
            onError(IllegalStateException("can not fetch game id"))
            return@onSuccess
        }

        onBack(gameId.toString())
    }

    result.onFailure {
        onError(it)
    }
}
