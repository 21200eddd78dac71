package com.zenlelix.rocket.component.switchboost.viewmodel

import com.zenlelix.rocket.commonlibrary.net.IBriroRexApi
import n.b.b.n_2

/**
 * Subclassing keeps IBriroRexApi in this class's generic superclass signature despite erasure.
 */
class BriroRexApiTypeToken : n_2<IBriroRexApi>()
