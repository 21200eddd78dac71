/*
 * Declares a subclass of n_2, with no members of its own, fixed to the GameBusinessRepository
 * type.
 */
package com.zenlelix.rocket.moudle.mygame.viewmodle

import com.zenlelix.rocket.game.activity.GameBusinessRepository
import n.b.b.n_2

class GameBusinessRepositoryRef: n_2<GameBusinessRepository>()
