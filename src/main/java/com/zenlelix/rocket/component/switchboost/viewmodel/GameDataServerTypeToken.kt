package com.zenlelix.rocket.component.switchboost.viewmodel

import com.zenlelix.rocket.commonlibrary.protocol.game.IGameDataServerV2
import n.b.b.n_2

/**
 * Subclassing keeps IGameDataServerV2 in this class's generic superclass signature despite
 * erasure.
 */
class GameDataServerTypeToken : n_2<IGameDataServerV2>()
