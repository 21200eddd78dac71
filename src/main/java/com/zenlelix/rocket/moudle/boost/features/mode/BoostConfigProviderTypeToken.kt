/*
 * Declares a concrete subclass of n_2 whose type argument, BoostConfigProvider, is kept in its
 * generic superclass.
 */
package com.zenlelix.rocket.moudle.boost.features.mode

import com.zenlelix.rocket.commonlibrary.service.booster.BoostConfigProvider
import n.b.b.n_2

class BoostConfigProviderTypeToken : n_2<BoostConfigProvider>()
