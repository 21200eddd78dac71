/*
 * Subclasses n_2 with CardTypeProvider as its type argument, adding no members.
 */
package com.zenlelix.rocket.moudle.boost.boostwindow

import com.zenlelix.rocket.commonlibrary.user.CardTypeProvider

import n.b.b.n_2

class BoosterRepositoryTypeToken : n_2<CardTypeProvider>()
