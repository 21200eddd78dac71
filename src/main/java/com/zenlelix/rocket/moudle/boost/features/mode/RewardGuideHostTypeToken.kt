package com.zenlelix.rocket.moudle.boost.features.mode

import com.zenlelix.rocket.commonlibrary.window.RewardGuideHost
import n.b.b.n_2

/**
 * A concrete subclass, so the RewardGuideHost type argument survives erasure through its generic
 * superclass.
 */
class RewardGuideHostTypeToken : n_2<RewardGuideHost>()
