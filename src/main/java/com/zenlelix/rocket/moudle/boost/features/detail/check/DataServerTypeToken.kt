package com.zenlelix.rocket.moudle.boost.features.detail.check

import com.zenlelix.rocket.commonlibrary.data.GameRepositoryProvider
import n.b.b.n_2

/**
 * Fixes the type argument to GameRepositoryProvider; NetworkChecker passes its a() into the
 * gameRepositories lookup.
 */
class DataServerTypeToken : n_2<GameRepositoryProvider>()
