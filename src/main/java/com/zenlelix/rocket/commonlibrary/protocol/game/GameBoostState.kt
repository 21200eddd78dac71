package com.zenlelix.rocket.commonlibrary.protocol.game

import com.zenlelix.rocket.commonlibrary.data.BoostServer

/**
 * The game side's view of the booster: a boost is on while the boost server reports one running.
 */
class GameBoostState private constructor() {

    fun isBoostEnabled(): Boolean = BoostServer.INSTANCE.isBoosting()

    companion object {
        private val lazyInstance by lazy { GameBoostState() }

        fun getInstance(): GameBoostState = lazyInstance
    }
}
