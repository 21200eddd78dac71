/*
 * Declares an empty subclass of n_2 with RewardGuideHost as its type argument.
 */
package com.zenlelix.rocket.booster.game.boost.server

import com.zenlelix.rocket.commonlibrary.window.RewardGuideHost
import n.b.b.n_2

class GameServerTypeTokenB : n_2<RewardGuideHost>()
