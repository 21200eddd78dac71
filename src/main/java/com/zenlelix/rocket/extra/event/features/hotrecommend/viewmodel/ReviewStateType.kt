package com.zenlelix.rocket.extra.event.features.hotrecommend.viewmodel

import com.zenlelix.rocket.commonlibrary.data.GameRepositoryProvider
import n.b.b.n_2

// Generic type token for GameRepositoryProvider.
class ReviewStateType : n_2<GameRepositoryProvider>()
