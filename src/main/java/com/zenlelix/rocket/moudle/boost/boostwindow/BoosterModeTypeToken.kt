/*
 * Subclasses n_2 with GameRepositoryProvider as its type argument, adding no members.
 */
package com.zenlelix.rocket.moudle.boost.boostwindow

import com.zenlelix.rocket.commonlibrary.data.GameRepositoryProvider

import n.b.b.n_2

class BoosterModeTypeToken : n_2<GameRepositoryProvider>()
