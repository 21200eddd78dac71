package com.zenlelix.rocket.module.game.detail.viewmodel

import androidx.lifecycle.viewModelScope
import com.zenlelix.rocket.commonlibrary.result.Resource
import com.zenlelix.rocket.module.game.detail.bean.DetailHolderBean
import com.zenlelix.rocket.module.game.detail.mapper.toGameBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Publishes the incoming detail result on the main thread and,
 * when it carries app info that maps to a game, passes that game on.
 */
internal class ObserveDetail(private val model: DetailViewModel) {

    operator fun invoke(value: Resource<DetailHolderBean>) {

        // The launch returns at once. resultAccess is written on the main thread.
        model.viewModelScope.launch(Dispatchers.Main) {

            model.resultAccess.value = value

            // Saving happens after the result is published. Nothing is saved when info is null or
            // the mapper gives null.
            value.data?.info?.toGameBean()?.let {
                model.gameDataServerAccess.getGameListRepo().saveGames(listOf(it))
            }
        }
    }
}
