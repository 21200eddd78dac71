/*
 * Declares an empty subclass of n_2, parameterized with GameRepositoryProvider.
 */
package com.zenlelix.rocket.service.game.tapbox

import com.zenlelix.rocket.commonlibrary.data.GameRepositoryProvider
import n.b.b.n_2

class DeviceTypeToken : n_2<GameRepositoryProvider>()
