package com.zenlelix.rocket.extra.event.features.hotrecommend.viewmodel

import com.zenlelix.rocket.commonlibrary.data.TapAppInfoRepository
import n.b.b.n_2

// Generic type token for TapAppInfoRepository.
class ReviewItemType : n_2<TapAppInfoRepository>()
