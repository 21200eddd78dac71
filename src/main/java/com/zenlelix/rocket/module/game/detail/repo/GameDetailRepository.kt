/*
 * Passes app-info requests for a list of ids straight through to one data source.
 */
package com.zenlelix.rocket.module.game.detail.repo

import com.zenlelix.rocket.commonlibrary.net.ApiResult
import com.zenlelix.rocket.module.game.detail.bean.TapAppInfo
import com.zenlelix.rocket.module.game.detail.ds.GameDetailDataSource
import kotlinx.coroutines.flow.Flow

class GameDetailRepository {

    /**
     * Created on first access, not when the repository is built.
     */
    private val dataSource: GameDetailDataSource by lazy {
        GameDetailDataSource()
    }

    suspend fun getTapAppInfo(ids: List<String>): Flow<ApiResult<List<TapAppInfo>>> = dataSource.getTapAppInfo(ids)
}
