/*
 * Binds n_2 to TapAdRepository as its type argument and adds no members.
 */
package com.zenlelix.rocket.model.discovery.subpage.recommend

import com.zenlelix.rocket.commonlibrary.protocol.ad.TapAdRepository
import n.b.b.n_2

internal class TapADServerProvider : n_2<TapAdRepository>()
