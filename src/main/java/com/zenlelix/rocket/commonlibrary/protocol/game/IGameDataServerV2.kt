package com.zenlelix.rocket.commonlibrary.protocol.game

import com.zenlelix.rocket.commonlibrary.data.GameRepositoryProvider

/**
 * The game data server is the repository provider that GameDataConfig binds.
 */
typealias IGameDataServerV2 = GameRepositoryProvider
