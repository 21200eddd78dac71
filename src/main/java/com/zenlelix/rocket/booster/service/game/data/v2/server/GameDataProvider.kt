/*
 * Implements GameRepositoryProvider as one process-wide object that hands out a shared
 * implementation for each repository interface, every getter returning another class's INSTANCE
 * instead of building a new object. Callers reach it through getInstance and then choose the
 * repository they need. The provider holds no state beyond its own instance.
 */
package com.zenlelix.rocket.booster.service.game.data.v2.server

import com.zenlelix.rocket.booster.service.game.data.v2.button.oauth.DownloadOperationServer
import com.zenlelix.rocket.booster.service.game.data.v2.devicepackages.LocalGameServerImpl
import com.zenlelix.rocket.booster.service.game.data.v2.gamelist.GameDataCoreServer
import com.zenlelix.rocket.booster.service.game.data.v2.sandbox.SandBoxDataServer
import com.zenlelix.rocket.booster.service.game.data.v2.sandbox.TapBoxTranslateServerImpl
import com.zenlelix.rocket.commonlibrary.gameoauth.GameOAuthSync
import com.zenlelix.rocket.commonlibrary.data.GameExtraRepository
import com.zenlelix.rocket.commonlibrary.data.GameRepository2
import com.zenlelix.rocket.commonlibrary.data.GameRepositoryProvider
import com.zenlelix.rocket.commonlibrary.data.LocalGameRepository
import com.zenlelix.rocket.commonlibrary.data.RegionRepository
import com.zenlelix.rocket.commonlibrary.data.SandboxRepository
import com.zenlelix.rocket.commonlibrary.sandbox.SandboxDataStore

class GameDataProvider private constructor() : GameRepositoryProvider {

    companion object {

        /**
         * Created when the companion object is initialized, and the private constructor leaves no
         * other way to create one.
         */
        private val instance = GameDataProvider()

        fun getInstance(): GameDataProvider {
            return instance
        }

    }

    override fun getLocalGameRepo(): LocalGameRepository = LocalGameServerImpl.INSTANCE

    /**
     * The remote repo is backed by the sandbox translate implementation and is exposed only as
     * SandboxDataStore.
     */
    override fun getRemoteGameRepo(): SandboxDataStore = TapBoxTranslateServerImpl.INSTANCE

    override fun getRegionRepo(): RegionRepository = GameRegionServerImpl.INSTANCE

    override fun getGameListRepo(): GameRepository2 = GameDataCoreServer.INSTANCE

    override fun getSandboxRepo(): SandboxRepository = SandBoxDataServer.INSTANCE

    /**
     * Returns the lazily created singleton from this package, so every caller shares its LiveData
     * cache.
     */
    override fun getGameExtraRepo(): GameExtraRepository = GameExtraDataServerImpl.INSTANCE

    /**
     * The accelerate repo is typed as GameOAuthSync and backed by DownloadOperationServer.
     */
    override fun getAccelerateRepo(): GameOAuthSync = DownloadOperationServer.INSTANCE
}
