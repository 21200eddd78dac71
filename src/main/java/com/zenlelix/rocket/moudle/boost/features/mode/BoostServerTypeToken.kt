/*
 * Declares a concrete subclass of n_2 whose type argument, BoostServer, is kept in its generic
 * superclass.
 */
package com.zenlelix.rocket.moudle.boost.features.mode

import com.zenlelix.rocket.commonlibrary.data.BoostServer
import n.b.b.n_2

class BoostServerTypeToken : n_2<BoostServer>()
