package com.zenlelix.rocket.moudle.mygame

import com.zenlelix.rocket.commonlibrary.window.RewardGuideHost
import n.b.b.n_2

// Generic type token for RewardGuideHost
class RepositoryDefinition : n_2<RewardGuideHost>()
