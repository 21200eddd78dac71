package com.zenlelix.rocket.updateutil

import com.zenlelix.rocket.commonlibrary.network.BriroRexApi2
import n.b.b.n_2

/**
 * The subclass keeps the BriroRexApi2 type argument available for the container lookup.
 */
internal class ApiServerTypeToken : n_2<BriroRexApi2>() {
}
