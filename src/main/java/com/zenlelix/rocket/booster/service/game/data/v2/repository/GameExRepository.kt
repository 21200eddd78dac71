/*
 * Fetches per-game extra data and the region list from a remote source, and keeps regions in a
 * local cache through two mappers. The remote calls return Flows of Result2, and the getters pass
 * each emission straight to the caller. The cached-region methods run synchronously on the calling
 * thread and convert between entities and RegionBean in both directions.
 */
package com.zenlelix.rocket.booster.service.game.data.v2.repository

import com.zenlelix.rocket.booster.service.game.data.v2.db.repository.GameInfoRepository
import com.zenlelix.rocket.booster.service.game.data.v2.mapper.toRegionBean
import com.zenlelix.rocket.booster.service.game.data.v2.mapper.toRegionEntity
import com.zenlelix.rocket.booster.service.game.data.v2.remote.GameExtendRemoteDS
import com.zenlelix.rocket.booster.service.game.data.v2.remote.bean.RegionBeanResponse
import com.zenlelix.rocket.commonlibrary.bean.game.GameExtraBean
import com.zenlelix.rocket.commonlibrary.bean.game.RegionBean
import com.zenlelix.rocket.commonlibrary.network.Result2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class GameExRepository private constructor() {

    companion object {
        /**
         * Built on first access; with the private constructor, this is the only instance.
         */
        internal val INSTANCE: GameExRepository by lazy { GameExRepository() }
    }

    private val extendDao by lazy {
        GameInfoRepository()
    }

    private val extendApi by lazy {
        GameExtendRemoteDS()
    }

    internal suspend fun getGameExtendList(gameIds: List<Long>): Flow<Result2<List<GameExtraBean>>> {
        // Each emission is rewrapped: Success yields the games list, with null becoming an empty
        // list, and Failed keeps the same throwable under the new type parameter.
        val list = extendApi.getGameExtend(gameIds).map {
            when(it) {
                is Result2.Success -> Result2.Success<List<GameExtraBean>>(it.value.games ?: emptyList())
                is Result2.Failed -> Result2.Failed(it.throwable)
            }
        }
        return list
    }

    suspend fun getRegionBeans(): Flow<Result2<RegionBeanResponse>> {
        return extendApi.getRegionList()
    }

    /**
     * Returns every stored row converted to a RegionBean, so an empty table gives an empty list.
     */
    fun getCachedRegions(): List<RegionBean> {
        return extendDao.getAllGameInfos().map { it.toRegionBean() }
    }

    fun saveRegions(list: List<RegionBean>) {
        extendDao.saveGameInfos(list.map { it.toRegionEntity() })
    }
}
