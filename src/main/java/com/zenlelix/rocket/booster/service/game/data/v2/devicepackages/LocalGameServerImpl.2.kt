package com.zenlelix.rocket.booster.service.game.data.v2.devicepackages

import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.booster.service.game.data.v2.repository.InstalledGameRepository
import com.zenlelix.rocket.booster.service.game.data.v2.repository.LocalGameRepo
import com.zenlelix.rocket.booster.service.game.data.v2.repository.SwitchGameRepository
import com.zenlelix.rocket.booster.service.game.data.v2.gamelist.GameDataCoreServer
import com.zenlelix.rocket.booster.service.game.data.v2.sorting.GameSorter
import com.zenlelix.rocket.commonlibrary.bean.ext.getAllRegionIds
import com.zenlelix.rocket.commonlibrary.bean.ext.getPackageName
import com.zenlelix.rocket.commonlibrary.bean.game.CacheMode
import com.zenlelix.rocket.commonlibrary.bean.game.GameBean
import com.zenlelix.rocket.commonlibrary.bean.game.GameCacheInfo
import com.zenlelix.rocket.commonlibrary.constants.GameListType
import com.zenlelix.rocket.commonlibrary.constants.PlatformType
import com.zenlelix.rocket.commonlibrary.network.Result2
import com.zenlelix.rocket.commonlibrary.h.data.LocalGameRepository
import com.zenlelix.rocket.commonlibrary.protocol.sandbox.ITapBoxServer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import org.kodein.di.instance

/**
 * Single instance, reachable only through INSTANCE; the private constructor blocks other
 * instances.
 */
internal class LocalGameServerImpl private constructor() : LocalGameRepository {

    private val iTapBoxServer: ITapBoxServer by BaseApplication.instance.di.instance()

    companion object {
        // Built on first access; the lazy delegate's default mode makes this thread-safe.
        val INSTANCE: LocalGameServerImpl by lazy { LocalGameServerImpl() }
    }

    override suspend fun getLocalGameList(
        gameListType: GameListType,
        cacheMode: CacheMode
    ): Flow<Result2<List<GameBean>>> {
        // The loading block and its collectors run on the IO dispatcher; the caller collects on
        // its own context.
        return flow(LoadGameListCoroutine(gameListType, this, cacheMode)).flowOn(Dispatchers.IO)
    }

    override suspend fun getGameIds(): List<String> {
        return DevicePackagesHelper.getDeviceUserPackages()
    }

    /**
     * Union of device user packages and recorded local games. The set drops duplicates and keeps
     * order: device packages first, then recorded ones not already present.
     */
    private suspend fun getUserPkgList(): List<String> {
        return getGameIds().toMutableSet().also {
            val localGames = LocalGameRepo.getLazyInstance().getLocalGames()
            val localGameIds = localGames.map {
                it.packageName
            }
            it.addAll(localGameIds)
        }.toList()
    }

    /**
     * Covers every GameListType. A null entity list from the TapBox or Switch repository gives an
     * empty list, never null.
     */
    override fun getLocalGameSummaries(cacheSource: GameListType): List<GameCacheInfo> {
        return when (cacheSource) {
            GameListType.MY_GAME -> {
                LocalGameRepo.getLazyInstance().getLocalGames().map {
                    GameCacheInfo(it.packageName, it.time)
                }
            }
            GameListType.TAP_BOX -> {
                InstalledGameRepository.getInstance().getInstalledEntities()?.map {
                    GameCacheInfo(it.packageName, it.time)
                } ?: emptyList()
            }
            GameListType.SWITCH -> {
                SwitchGameRepository.getInstance().getSwitchEntities()?.map {
                    GameCacheInfo(it.packageName, it.time)
                } ?: emptyList()
            }
        }
    }

    override fun notifyGameBean(gameBean: GameBean, gameType: PlatformType, updateOperateTime: Boolean) {
        // Only when asked and the bean has a package name. The region refresh below runs either
        // way.
        if (updateOperateTime) {
            gameBean.getPackageName()?.let {
                setGameOperateTime(it, gameType)
            }
        }
        // Refreshes every region id of the bean, so all regions of one game update together.
        gameBean.getAllRegionIds().run {
            this.forEach {
                GameDataCoreServer.getInstance().refreshGame(it)
            }
        }
    }

    override fun setGameOperateTime(pkg: String, gameType: PlatformType) {
        // Calls removeGame on the repository for the platform. Platform types other than these
        // three do nothing.
        when (gameType) {
            PlatformType.TAP_BOX -> {
                InstalledGameRepository.getInstance().removeGame(pkg)
            }
            PlatformType.SWITCH -> {
                SwitchGameRepository.getInstance().removeGame(pkg)
            }
            PlatformType.PHONE -> {
                LocalGameRepo.getLazyInstance().removeGame(pkg)
            }
            else -> {
            }
        }
    }

    /**
     * Calls deleteGame, not removeGame. Nothing happens when the bean has no package name or the
     * platform is not one of the three.
     */
    override fun clearGameOperateTime(gameBean: GameBean, gameType: PlatformType) {
        gameBean.getPackageName()?.let { pkg ->
            when (gameType) {
                PlatformType.TAP_BOX -> {
                    InstalledGameRepository.getInstance().deleteGame(pkg)
                }
                PlatformType.SWITCH -> {
                    SwitchGameRepository.getInstance().deleteGame(pkg)
                }
                PlatformType.PHONE -> {
                    LocalGameRepo.getLazyInstance().deleteGame(pkg)
                }
                else -> {
                }
            }
        }
    }

    /**
     * MY_GAME uses GameSorter. TAP_BOX orders by installed-entity records and returns copies
     * tagged TAP_BOX. SWITCH orders by switch records and keeps each game's platform.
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
                            InstalledGameRepository.getInstance().getInstalledEntities() ?: emptyList()
                        )
                    )
                    .map {
                        it.copy(gamePlatform = PlatformType.TAP_BOX)
                    }
            }
            GameListType.SWITCH -> {
                gameList.sortedWith(
                    GameIdTimeComparator(
                        SwitchGameRepository.getInstance().getSwitchEntities() ?: emptyList()
                    )
                )
            }
        }
    }
}
