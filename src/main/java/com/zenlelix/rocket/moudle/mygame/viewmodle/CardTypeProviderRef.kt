/*
 * Declares a subclass of n_2, with no members of its own, fixed to the CardTypeProvider type.
 */
package com.zenlelix.rocket.moudle.mygame.viewmodle

import com.zenlelix.rocket.commonlibrary.user.CardTypeProvider
import n.b.b.n_2

class CardTypeProviderRef: n_2<CardTypeProvider>()
