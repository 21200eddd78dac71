/*
 * Answers TapAppInfo lookups by passing the id list straight to a remote data source that is
 * created on first use.
 */
package com.zenlelix.rocket.module.game.detail.repository

import com.zenlelix.rocket.commonlibrary.data.TapAppInfoRepository
import com.zenlelix.rocket.module.game.detail.ds.GameDetailRemoteDS

internal class TapAppRepository : TapAppInfoRepository {

    private val api by lazy { GameDetailRemoteDS() }

    override suspend fun getTapAppInfos(gameIds: List<String>) = api.fetchTapAppInfo(gameIds)

}
