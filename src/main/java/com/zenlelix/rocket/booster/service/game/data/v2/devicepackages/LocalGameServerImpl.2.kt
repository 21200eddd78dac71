/*
 * Builds the local game lists for the MY_GAME, TAP_BOX and SWITCH list types and keeps the
 * per-platform records that decide their order. getLocalGameList returns a cold flow that runs
 * loadGameList on the IO dispatcher each time it is collected. loadGameList gathers package names
 * or game ids from the device, the sandbox and the record repositories, fetches the matching
 * games, and then sorts them through filterGameList. The notify, set and clear methods write to
 * the same repositories that loadGameList and the comparators read. The shared instance is created
 * lazily on first access.
 */
package com.zenlelix.rocket.booster.service.game.data.v2.devicepackages

import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.booster.service.game.data.v2.db.entitiy.SwitchInfoEntity
import com.zenlelix.rocket.booster.service.game.data.v2.db.entitiy.TapBoxInfoEntity
import com.zenlelix.rocket.booster.service.game.data.v2.repository.LocalGameRepo
import com.zenlelix.rocket.booster.service.game.data.v2.repository.SandBoxRepo
import com.zenlelix.rocket.booster.service.game.data.v2.repository.SwitchRepo
import com.zenlelix.rocket.booster.service.game.data.v2.gamelist.GameDataCoreServer
import com.zenlelix.rocket.booster.service.game.data.v2.sorting.GameSorter
import com.zenlelix.rocket.commonlibrary.bean.ext.getAllRegionIds
import com.zenlelix.rocket.commonlibrary.bean.ext.getPackageName
import com.zenlelix.rocket.commonlibrary.bean.ext.isBoostEnabled
import com.zenlelix.rocket.commonlibrary.bean.game.CacheMode
import com.zenlelix.rocket.commonlibrary.bean.game.GameBean
import com.zenlelix.rocket.commonlibrary.bean.game.GameCacheInfo
import com.zenlelix.rocket.commonlibrary.constants.GameListType
import com.zenlelix.rocket.commonlibrary.constants.PlatformType
import com.zenlelix.rocket.commonlibrary.network.Result2
import com.zenlelix.rocket.commonlibrary.data.LocalGameRepository
import com.zenlelix.rocket.commonlibrary.sandbox.SandboxEnvironment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import org.kodein.di.instance

internal class LocalGameServerImpl private constructor() : LocalGameRepository {

    /**
     * Resolved from the application's DI container through a delegate; only the TAP_BOX load reads
     * it.
     */
    private val sandbox: SandboxEnvironment by BaseApplication.instance.di.instance()

    companion object {
        val INSTANCE: LocalGameServerImpl by lazy { LocalGameServerImpl() }
    }

    override suspend fun getLocalGameList(
        gameListType: GameListType,
        cacheMode: CacheMode
    ): Flow<Result2<List<GameBean>>> {
        // Nothing loads until the flow is collected, and each collector triggers its own load;
        // flowOn moves the repository and fetch calls off the collector's dispatcher.
        return flow { loadGameList(gameListType, cacheMode) }.flowOn(Dispatchers.IO)
    }

    override suspend fun getGameIds(): List<String> {
        return DevicePackagesHelper.getDeviceUserPackages()
    }

    private suspend fun getUserPkgList(): List<String> {
        // Union of the device user packages and the recorded local game packages: the set drops
        // repeats and keeps the device packages first, in their original order.
        return getGameIds().toMutableSet().also {
            val localGames = LocalGameRepo.INSTANCE.getLocalGames()
            val localGameIds = localGames.map {
                it.packageName
            }
            it.addAll(localGameIds)
        }.toList()
    }

    /**
     * A null sandbox or switch history yields an empty list rather than null.
     */
    override fun getLocalGameSummaries(cacheSource: GameListType): List<GameCacheInfo> {
        return when (cacheSource) {
            GameListType.MY_GAME -> {
                LocalGameRepo.INSTANCE.getLocalGames().map {
                    GameCacheInfo(it.packageName, it.time)
                }
            }
            GameListType.TAP_BOX -> {
                SandBoxRepo.INSTANCE.getHistory()?.map {
                    GameCacheInfo(it.packageName, it.time)
                } ?: emptyList()
            }
            GameListType.SWITCH -> {
                SwitchRepo.INSTANCE.getSwitchList()?.map {
                    GameCacheInfo(it.packageName, it.time)
                } ?: emptyList()
            }
        }
    }

    override fun notifyGameBean(gameBean: GameBean, gameType: PlatformType, updateOperateTime: Boolean) {
        if (updateOperateTime) {
            gameBean.getPackageName()?.let {
                setGameOperateTime(it, gameType)
            }
        }
        // The refresh runs once per region id, even when updateOperateTime is false or the package
        // name is null.
        gameBean.getAllRegionIds().run {
            this.forEach {
                GameDataCoreServer.INSTANCE.refreshGame(it)
            }
        }
    }

    override fun setGameOperateTime(pkg: String, gameType: PlatformType) {
        // Platform types other than the three named here are ignored.
        when (gameType) {
            PlatformType.TAP_BOX -> {
                SandBoxRepo.INSTANCE.addHistory(pkg)
            }
            PlatformType.SWITCH -> {
                SwitchRepo.INSTANCE.addRecord(pkg)
            }
            PlatformType.PHONE -> {
                LocalGameRepo.INSTANCE.removeGame(pkg)
            }
            else -> {
            }
        }
    }

    override fun clearGameOperateTime(gameBean: GameBean, gameType: PlatformType) {
        // A game without a package name leaves every record untouched.
        gameBean.getPackageName()?.let { pkg ->
            when (gameType) {
                PlatformType.TAP_BOX -> {
                    SandBoxRepo.INSTANCE.deleteHistory(pkg)
                }
                PlatformType.SWITCH -> {
                    SwitchRepo.INSTANCE.deleteRecord(pkg)
                }
                PlatformType.PHONE -> {
                    LocalGameRepo.INSTANCE.deleteGame(pkg)
                }
                else -> {
                }
            }
        }
    }

    /**
     * Only TAP_BOX rewrites gameType on the returned copies, and SWITCH returns the games as they
     * are. sortedWith is stable, so games without a record keep their incoming relative order.
     */
    suspend fun filterGameList(gameList: List<GameBean>, gameListType: GameListType): List<GameBean> {
        return when (gameListType) {
            GameListType.MY_GAME -> {
                GameSorter().sortGames(gameList)
            }
            GameListType.TAP_BOX -> {
                gameList
                    .sortedWith(
                        PackageTimeComparator(
                            SandBoxRepo.INSTANCE.getHistory() ?: emptyList()
                        )
                    )
                    .map {
                        it.copy(gameType = PlatformType.TAP_BOX)
                    }
            }
            GameListType.SWITCH -> {
                gameList.sortedWith(
                    GameIdTimeComparator(
                        SwitchRepo.INSTANCE.getSwitchList() ?: emptyList()
                    )
                )
            }
        }
    }

    /**
     * MY_GAME reads the cached games of the recorded packages, or fetches the user packages;
     * SWITCH fetches by the game ids that end the recorded package names; TAP_BOX fetches the
     * sandbox's installed and recorded packages and keeps the boostable ones. Other types emit
     * nothing; a failed fetch is emitted as it is.
     */
    private suspend fun FlowCollector<Result2<List<GameBean>>>.loadGameList(cacheSource: GameListType, sourceType: CacheMode) {
        // A null from firstOrNull means the source flow ended without a value, and the function
        // then returns without emitting.
        val result = when (cacheSource) {
            GameListType.MY_GAME -> if (sourceType == CacheMode.Cache) {
                val pkList = LocalGameRepo.INSTANCE.getLocalGames().map { it.packageName }
                GameDataCoreServer.INSTANCE.getGameList(pkList.toTypedArray(), CacheMode.Cache).firstOrNull()
            } else {
                LocalGameRepo.INSTANCE.fetchGameByPkg(getUserPkgList()).firstOrNull()
            }
            GameListType.SWITCH -> {
                val gameIdList = SwitchRepo.INSTANCE.getSwitchList()
                    ?.map { it.packageName.split(".").lastOrNull()?.toLongOrNull() ?: 0L } ?: emptyList()
                GameDataCoreServer.INSTANCE.getGameList(gameIdList, CacheMode.Remote).firstOrNull()
            }
            GameListType.TAP_BOX -> {
                // The installed packages come first, then the recorded history names, appended
                // without removing repeats; the boost filter runs here, before the sort.
                val gamePackages = sandbox.getInstalledPackages(0).mapNotNull { it.packageName }.toMutableList()
                gamePackages.addAll(SandBoxRepo.INSTANCE.getHistory()?.map { it.packageName } ?: emptyList())
                when (val gameList = LocalGameRepo.INSTANCE.fetchGameByPkg(gamePackages).firstOrNull()) {
                    is Result2.Success -> Result2.Success(gameList.value.filter { it.isBoostEnabled() })
                    else -> gameList
                }
            }
        } ?: return
        // A Success is sorted for the list type before it is emitted, and a failure passes through
        // unsorted.
        when (result) {
            is Result2.Success -> emit(Result2.Success(filterGameList(result.value, cacheSource)))
            else -> emit(result)
        }
    }

    // 按记录时间倒序排列，没有记录的排在最后
    class PackageTimeComparator(private val list: List<TapBoxInfoEntity>) : Comparator<GameBean> {
        override fun compare(first: GameBean, second: GameBean): Int {
            // compareValues receives second before first, which reverses the order. If first has
            // time 10 and second has time 20, it returns a positive value, so second sorts ahead;
            // a missing time compares as the smallest. Each call scans the record list for both
            // games, and the first matching record wins.
            return compareValues(list.firstOrNull { it.packageName == second.getPackageName() }?.time, list.firstOrNull { it.packageName == first.getPackageName() }?.time)
        }
    }

    // 按记录时间倒序排列，没有记录的排在最后
    class GameIdTimeComparator(private val list: List<SwitchInfoEntity>) : Comparator<GameBean> {
        override fun compare(first: GameBean, second: GameBean): Int {
            // Matches records by package name, just like the TAP_BOX comparator, and orders games
            // the same way.
            return compareValues(list.firstOrNull { it.packageName == second.getPackageName() }?.time, list.firstOrNull { it.packageName == first.getPackageName() }?.time)
        }
    }
}
