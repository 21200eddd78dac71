/*
 * Declares a concrete subclass of n_2 whose type argument, CardTypeProvider, is kept in its
 * generic superclass.
 */
package com.zenlelix.rocket.moudle.boost.features.mode

import com.zenlelix.rocket.commonlibrary.user.CardTypeProvider
import n.b.b.n_2

class CardTypeProviderTypeToken : n_2<CardTypeProvider>()
