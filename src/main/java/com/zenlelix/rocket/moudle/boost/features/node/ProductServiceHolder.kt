package com.zenlelix.rocket.moudle.boost.features.node

import com.zenlelix.rocket.commonlibrary.window.RewardGuideHost

import n.b.b.n_2

/**
 * RewardGuideHost 的类型引用，用于依赖注入。
 */
class ProductServiceHolder : n_2<RewardGuideHost>()
