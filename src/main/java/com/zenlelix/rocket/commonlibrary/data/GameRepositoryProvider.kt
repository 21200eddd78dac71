/*
 * Gathers the game-related stores behind one interface, so callers get each one through its getter
 * instead of building it.
 */
package com.zenlelix.rocket.commonlibrary.data

import com.zenlelix.rocket.commonlibrary.gameoauth.GameOAuthSync
import com.zenlelix.rocket.commonlibrary.sandbox.SandboxDataStore

/**
 * 游戏仓库的提供者
 */
interface GameRepositoryProvider {

    fun getLocalGameRepo(): LocalGameRepository

    /**
     * Returns a SandboxDataStore, not a repository type from this package.
     */
    fun getRemoteGameRepo(): SandboxDataStore

    fun getRegionRepo(): RegionRepository

    fun getGameListRepo(): GameRepository2

    fun getSandboxRepo(): SandboxRepository

    fun getGameExtraRepo(): GameExtraRepository

    fun getAccelerateRepo(): GameOAuthSync
}
