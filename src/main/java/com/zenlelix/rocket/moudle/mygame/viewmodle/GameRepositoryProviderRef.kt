/*
 * Declares a subclass of n_2, with no members of its own, fixed to the GameRepositoryProvider
 * type.
 */
package com.zenlelix.rocket.moudle.mygame.viewmodle

import com.zenlelix.rocket.commonlibrary.data.GameRepositoryProvider
import n.b.b.n_2

class GameRepositoryProviderRef: n_2<GameRepositoryProvider>()
