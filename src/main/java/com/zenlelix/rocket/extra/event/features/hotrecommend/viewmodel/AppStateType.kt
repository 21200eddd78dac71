package com.zenlelix.rocket.extra.event.features.hotrecommend.viewmodel

import com.zenlelix.rocket.commonlibrary.protocol.ad.TapAdRepository
import n.b.b.n_2

// Generic type token for TapAdRepository.
class AppStateType : n_2<TapAdRepository>()
