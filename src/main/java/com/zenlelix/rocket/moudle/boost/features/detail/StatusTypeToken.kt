/*
 * Another n_2 subclass over GameRepositoryProvider, with no members of its own.
 */
package com.zenlelix.rocket.moudle.boost.features.detail

import com.zenlelix.rocket.commonlibrary.data.GameRepositoryProvider
import n.b.b.n_2

class StatusTypeToken : n_2<GameRepositoryProvider>()
