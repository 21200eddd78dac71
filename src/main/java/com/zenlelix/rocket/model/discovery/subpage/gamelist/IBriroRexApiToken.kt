package com.zenlelix.rocket.model.discovery.subpage.gamelist

import com.zenlelix.rocket.commonlibrary.network.BriroRexApi2
import n.b.b.n_2

/**
 * An empty subclass keeps BriroRexApi2 as n_2's type argument at runtime.
 */
class IBriroRexApiToken : n_2<BriroRexApi2>() {

}
