package com.zenlelix.rocket.module.game.detail.viewmodel

import com.zenlelix.rocket.commonlibrary.network.BriroRexApi2
import n.b.b.n_2

/**
 * Subclass of n_2 fixed to BriroRexApi2, with no members of its own.
 */
class ApiServiceKey: n_2<BriroRexApi2>()
