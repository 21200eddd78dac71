package com.zenlelix.rocket.booster.service.game.data.v2.gamelist

import com.zenlelix.rocket.commonlibrary.bean.game.GameBean
import com.zenlelix.rocket.commonlibrary.network.Result2

internal class CollectResultSuspend {

    /**
     * Every result, success or failure, is discarded.
     */
    suspend operator fun invoke(result: Result2<List<GameBean>>) {
        // Each collected result needs no further handling here.
    }
}
