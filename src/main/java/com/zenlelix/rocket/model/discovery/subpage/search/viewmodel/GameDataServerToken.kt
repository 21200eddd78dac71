/*
 * An empty internal subclass of n_2, with IGameDataServerV2 as its type argument.
 */
package com.zenlelix.rocket.model.discovery.subpage.search.viewmodel

import com.zenlelix.rocket.commonlibrary.protocol.game.IGameDataServerV2
import n.b.b.n_2

internal class GameDataServerToken : n_2<IGameDataServerV2>()
