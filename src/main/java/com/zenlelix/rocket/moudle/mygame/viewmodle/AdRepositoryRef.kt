/*
 * Declares a subclass of n_2, with no members of its own, fixed to the AdRepository type.
 */
package com.zenlelix.rocket.moudle.mygame.viewmodle

import com.zenlelix.rocket.commonlibrary.service.ad.AdRepository
import n.b.b.n_2

class AdRepositoryRef: n_2<AdRepository>()
