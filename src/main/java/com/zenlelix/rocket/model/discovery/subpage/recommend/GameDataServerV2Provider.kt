/*
 * Binds n_2 to GameRepositoryProvider as its type argument and adds no members.
 */
package com.zenlelix.rocket.model.discovery.subpage.recommend

import com.zenlelix.rocket.commonlibrary.data.GameRepositoryProvider
import n.b.b.n_2

internal class GameDataServerV2Provider : n_2<GameRepositoryProvider>()
