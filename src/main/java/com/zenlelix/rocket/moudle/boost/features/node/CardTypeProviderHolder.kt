package com.zenlelix.rocket.moudle.boost.features.node

import com.zenlelix.rocket.commonlibrary.user.CardTypeProvider

import n.b.b.n_2

/**
 * 会员卡类型提供者的类型引用，用于依赖注入。
 */
class CardTypeProviderHolder : n_2<CardTypeProvider>()
