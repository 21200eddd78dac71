/*
 * Empty subclass of n_2 whose type argument is fixed to TapAdRepository.
 */
package com.zenlelix.rocket.extra.event.features.hotrecommend.ui

import com.zenlelix.rocket.commonlibrary.protocol.ad.TapAdRepository
import n.b.b.n_2

private class HotRecommendAdBeanToken : n_2<TapAdRepository>()
