/*
 * Subclasses n_2 with AdManager as its type argument and adds nothing else.
 */
package com.zenlelix.rocket.moudle.boost.features.detail

import com.zenlelix.rocket.commonlibrary.protocol.ad.AdManager
import n.b.b.n_2

class TipsTypeToken : n_2<AdManager>()
