/*
 * Subclasses n_2 with GameRepositoryProvider as its type argument and adds no members.
 */
package com.zenlelix.rocket.moudle.boost.features.detail

import com.zenlelix.rocket.commonlibrary.data.GameRepositoryProvider
import n.b.b.n_2

class ConfigTypeToken : n_2<GameRepositoryProvider>()
