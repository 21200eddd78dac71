/*
 * Fetches app info for a batch of string game ids as a Flow of Result2 wrapping the list.
 */
package com.zenlelix.rocket.commonlibrary.data

import com.zenlelix.rocket.commonlibrary.bean.game.detail.TapAppInfo
import com.zenlelix.rocket.commonlibrary.network.Result2
import kotlinx.coroutines.flow.Flow

interface TapAppInfoRepository {

    suspend fun getTapAppInfos(gameIds: List<String>): Flow<Result2<List<TapAppInfo>>>
}
