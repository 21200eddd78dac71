package com.zenlelix.rocket.extra.event.features.boostcalendar.viewmodel

import com.zenlelix.rocket.commonlibrary.data.GameRepositoryProvider
import n.b.b.n_2

/**
 * GameRepositoryProvider 的类型引用
 */
class GameRepositoryProviderType: n_2<GameRepositoryProvider>()
