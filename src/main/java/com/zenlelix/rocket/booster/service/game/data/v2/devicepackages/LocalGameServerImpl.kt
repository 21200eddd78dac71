/*
 * Builds local game lists as a cold Flow of Result2, choosing the source by GameListType. MY_GAME
 * reads games for locally recorded packages in cache mode, or for installed packages in other
 * modes. SWITCH looks up games by IDs parsed from recorded Switch package names. TAP_BOX keeps the
 * boost-enabled games among installed and recorded TapBox packages. Successful lists pass through
 * filterGameList, which orders TAP_BOX and SWITCH lists by recorded time, while failures are
 * forwarded except in TAP_BOX.
 */
package com.zenlelix.rocket.booster.service.game.data.v2.devicepackages

import com.zenlelix.rocket.booster.service.game.data.v2.db.entitiy.SwitchInfoEntity
import com.zenlelix.rocket.booster.service.game.data.v2.db.entitiy.TapBoxInfoEntity
import com.zenlelix.rocket.booster.service.game.data.v2.gamelist.GameDataCoreServer
import com.zenlelix.rocket.booster.service.game.data.v2.repository.InstalledGameRepository
import com.zenlelix.rocket.booster.service.game.data.v2.repository.LocalGameRepo
import com.zenlelix.rocket.booster.service.game.data.v2.repository.SwitchGameRepository
import com.zenlelix.rocket.commonlibrary.bean.ext.getPackageName
import com.zenlelix.rocket.commonlibrary.bean.ext.isBoostEnabled
import com.zenlelix.rocket.commonlibrary.bean.game.CacheMode
import com.zenlelix.rocket.commonlibrary.bean.game.GameBean
import com.zenlelix.rocket.commonlibrary.constants.GameListType
import com.zenlelix.rocket.commonlibrary.constants.PlatformType
import com.zenlelix.rocket.commonlibrary.network.Result2
import com.zenlelix.rocket.commonlibrary.sandbox.SandboxEnvironment
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import n.b.b.n_2

object LocalGameServerImpl {

    private val sandbox: Lazy<SandboxEnvironment> = KoinJavaComponent.inject(GameBeanListType())

    /**
     * A null package list becomes empty, and null entries or null package names are dropped.
     */
    private suspend fun getInstalledPackageNames(): List<String> =
        (sandbox.value.getInstalledPackages(0) ?: emptyList()).filterNotNull().mapNotNull { it.packageName }

    /**
     * A null record list is treated as empty, so every game compares equal and the stable
     * sortedWith keeps the input order.
     */
    private suspend fun filterGameList(list: List<GameBean>, cacheList: GameListType): List<GameBean> {
        return when (cacheList) {
            GameListType.TAP_BOX -> {
                val tapBoxInfos = InstalledGameRepository.getInstance().getAllTapBoxInfos() ?: emptyList()
                list.sortedWith(PackageTimeComparator(tapBoxInfos))
            }
            GameListType.SWITCH -> {
                val switchInfos = SwitchGameRepository.getInstance().getAllSwitchInfos() ?: emptyList()
                list.sortedWith(GameIdTimeComparator(switchInfos))
            }
            else -> list
        }
    }

    fun getLocalGameList(
        cacheSource: GameListType,
        sourceType: CacheMode
    ): Flow<Result2<List<GameBean>>> = flow {
        // Any other list type completes the flow without emitting.
        when (cacheSource) {
            GameListType.MY_GAME -> {
                LocalGameRepo.getInstance().let { localGameRepo ->

                    if (sourceType == CacheMode.Cache) {
                        // 缓存模式，按本地记录的包名读取缓存
                        val pkList = arrayListOf<String>()
                        // The cache query covers every recorded local game, in record order,
                        // without checking what is installed.
                        localGameRepo.getLocalGames().forEach {
                            pkList.add(it.packageName)
                        }
                        // Every result from the core server flow is forwarded, so a collector may
                        // receive several lists. For MY_GAME, filterGameList returns the list
                        // unchanged.
                        GameDataCoreServer
                            .getInstance()
                            .getGameList(*pkList.toTypedArray(), sourceType = CacheMode.Cache)
                            .collect { result ->
                                when (result) {
                                    is Result2.Success -> emit(Result2.Success(filterGameList(result.value, cacheSource)))
                                    is Result2.Failed -> emit(result)
                                }
                            }

                    } else {
                        // 非缓存模式，按已安装的包名获取
                        val installPackages = getInstalledPackageNames()
                        localGameRepo.fetchGameByPkg(installPackages.toList()).collect { result ->
                            when (result) {
                                is Result2.Success -> emit(Result2.Success(filterGameList(result.value, cacheSource)))
                                is Result2.Failed -> emit(result)
                            }
                        }
                    }
                }
            }
            GameListType.SWITCH -> {
                val gameIdList = SwitchGameRepository.getInstance().getAllSwitchInfos()
                    ?.map {
                        // The ID is the last dot-separated segment of the package name: "x.y.1024"
                        // gives 1024, while "x.y.abc" gives 0.
                        it.packageName.split(".").lastOrNull()?.toLongOrNull() ?: 0L
                    } ?: emptyList()
                // Switch lists are always fetched with CacheMode.Remote, regardless of sourceType.
                GameDataCoreServer.getInstance().getGameListByIds(gameIdList, CacheMode.Remote).collect { result ->
                    when (result) {
                        is Result2.Success -> emit(Result2.Success(filterGameList(result.value, cacheSource)))
                        is Result2.Failed -> emit(result)
                    }
                }
            }
            GameListType.TAP_BOX -> {
                val gamePackages = (sandbox.value.getInstalledPackages(0) ?: emptyList()).filterNotNull().mapNotNull { it.packageName }.toMutableList()
                // Duplicates are not removed, so a package that is both installed and recorded is
                // requested twice.
                gamePackages.addAll(InstalledGameRepository.getInstance().getAllTapBoxInfos()?.map { it.packageName } ?: emptyList())
                // Only the first emission is used; if the fetch completes without emitting,
                // nothing is output.
                val gameList = LocalGameRepo.getInstance().fetchGameByPkg(gamePackages.toList()).firstOrNull() ?: return@flow
                val tapBoxList = when (gameList) {
                    is Result2.Success -> {
                        gameList.value.filter {
                            it.isBoostEnabled()
                        }.map {
                            it.copy(gamePlatform = PlatformType.TAP_BOX)
                        }
                    }
                    is Result2.Failed -> {
                        // A failed fetch is not forwarded, so the collector just sees the flow
                        // complete.
                        return@flow
                    }
                }
                val validList = filterGameList(tapBoxList, GameListType.TAP_BOX)
                emit(Result2.Success(validList))
            }
            else -> Unit
        }
    }

    class GameBeanListType : n_2<SandboxEnvironment>()

    // 按记录时间倒序排列，没有记录的排在最后
    class PackageTimeComparator(private val list: List<TapBoxInfoEntity>) : Comparator<GameBean> {
        override fun compare(p0: GameBean, p1: GameBean): Int {
            // The swapped arguments make times sort in descending order, and compareValues ranks
            // null lowest, which puts unrecorded games last: times 9, 5 and none order as 9, 5,
            // none. The first record with a matching package name wins.
            return compareValues(list.firstOrNull { it.packageName == p1.getPackageName() }?.time, list.firstOrNull { it.packageName == p0.getPackageName() }?.time)
        }
    }

    // 按记录时间倒序排列，没有记录的排在最后
    class GameIdTimeComparator(private val list: List<SwitchInfoEntity>) : Comparator<GameBean> {
        override fun compare(p0: GameBean, p1: GameBean): Int {
            // This orders games the same way as PackageTimeComparator, but over Switch records,
            // matching each record's package name against the game's package name.
            return compareValues(list.firstOrNull { it.packageName == p1.getPackageName() }?.time, list.firstOrNull { it.packageName == p0.getPackageName() }?.time)
        }
    }

}
