package com.zenlelix.rocket.module.game.detail.ds

import com.zenlelix.rocket.commonlibrary.network.IBriroRexApi
import n.b.b.n_2

/**
 * Passed into the lookup that resolves IBriroRexApi in GameDetailRemoteDS.
 */
class BriroRexApiTypeToken : n_2<IBriroRexApi>()
