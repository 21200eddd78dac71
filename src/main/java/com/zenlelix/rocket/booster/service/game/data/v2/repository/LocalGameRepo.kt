/*
 * Resolves package names into game records and keeps the list of locally tracked games.
 * fetchGameByPkg pulls games from the multi-get remote source and rewrites entries without boost
 * support as phone entries. It then waits for the games behind their regions to load, saves the
 * list and emits it, while a failed result is emitted unchanged. The local-list methods read and
 * write through one lazily built DAO.
 */
package com.zenlelix.rocket.booster.service.game.data.v2.repository

import com.blankj.utilcode.util.TimeUtils
import com.zenlelix.rocket.booster.service.game.data.v2.db.entitiy.LocalGameEntity
import com.zenlelix.rocket.booster.service.game.data.v2.db.repository.LocalGameRepository
import com.zenlelix.rocket.booster.service.game.data.v2.gamelist.GameDataCoreServer
import com.zenlelix.rocket.booster.service.game.data.v2.multiget.GameMultiGetRemoteDS
import com.zenlelix.rocket.commonlibrary.bean.ext.isBoostEnabled
import com.zenlelix.rocket.commonlibrary.bean.game.GameBean
import com.zenlelix.rocket.commonlibrary.booster.IdHashUtils
import com.zenlelix.rocket.commonlibrary.constants.DeviceType
import com.zenlelix.rocket.commonlibrary.constants.PlatformType
import com.zenlelix.rocket.commonlibrary.network.Result2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow

/**
 * The private constructor leaves the lazy INSTANCE as the only instance, so the DAO and remote
 * source are created once and shared.
 */
class LocalGameRepo private constructor() {
    companion object {
        internal val INSTANCE: LocalGameRepo by lazy { LocalGameRepo() }
    }

    private val localDao: LocalGameRepository by lazy {
        LocalGameRepository()
    }
    private val gameDataSource: GameMultiGetRemoteDS by lazy {
        GameMultiGetRemoteDS()
    }

    suspend fun fetchGameByPkg(pkgList: List<String>): Flow<Result2<List<GameBean>>> {
        return flow {
            gameDataSource.requestSync(pkgList).collect() { result ->
                when(result) {
                    is Result2.Success -> {
                        // Games without boost support are turned into plain phone entries with a hashed id
                        val gameList = result.value.map { gameBean ->
                            if (!gameBean.isBoostEnabled()) {
                                // copy also stamps version with the current time as text and sets
                                // flag to 0; every other field keeps its value.
                                gameBean.copy(
                                    gameId = IdHashUtils.hashKey(gameBean.appId, gameBean.packages?.pkgName),
                                    gamePlatform = DeviceType.PHONE,
                                    version = TimeUtils.millis2String(System.currentTimeMillis()),
                                    gameType = PlatformType.PHONE,
                                    flag = 0,
                                )
                            } else {
                                gameBean
                            }
                        }
                        // This is a list, so a region id shared by two games is added twice.
                        val gameIdSet = ArrayList<Long>()
                        gameList.forEach {
                            it.regions?.let {  regions ->
                                gameIdSet.addAll(regions.map { it.gameId })
                            }
                        }
                        // Load the region games and wait until the request completes
                        GameDataCoreServer.INSTANCE.getGameList(gameIdSet).collect()
                        // Saving waits until the region load has finished and comes before emit,
                        // so collectors receive games that are already stored.
                        GameRepository.INSTANCE.saveGames(gameList)
                        emit(Result2.Success(gameList))
                    }
                    is Result2.Failed -> {
                        emit(result)
                    }
                }
            }
        }
    }

    fun getLocalGames(): List<LocalGameEntity> {
        // A null from the DAO becomes an empty list, so callers never get null.
        return localDao.getAllLocalGames() ?: emptyList()
    }

    fun deleteGame(pkg: String) {
        this.localDao.deleteByPackage(pkg)
    }

    fun removeGame(pkg: String) {
        this.localDao.insertLocalGame(pkg)
    }

    fun updateLocalGames(pkgList: List<String>) {
        val localList = getLocalGames()
        val ts = System.currentTimeMillis()
        localDao.updateLocalGames(pkgList.mapIndexed { index, p ->
            val lPkg = localList.firstOrNull { it.packageName == p }
            var t = lPkg?.time ?: 0L
            // A stored positive time is kept; otherwise time is ts minus the index, so with ts
            // 1000 the first new package gets 1000 and the third gets 998, giving earlier
            // positions larger times.
            if (t <= 0) {
                t = ts - index
            }
            LocalGameEntity(
                packageName = p,
                time = t
            )
        })
    }

}
