/*
 * Declares an empty n_2 subclass bound to the GameRepositoryProvider type.
 */
package com.zenlelix.rocket.service.payment.feat.membership

import com.zenlelix.rocket.commonlibrary.data.GameRepositoryProvider
import n.b.b.n_2

internal class StoreServiceToken : n_2<GameRepositoryProvider>()
