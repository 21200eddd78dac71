package com.zenlelix.rocket.moudle.user.fragment

import com.zenlelix.rocket.commonlibrary.user.CardTypeProvider
import n.b.b.n_2

// Type token for CardTypeProvider.
class ConfigTypeToken : n_2<CardTypeProvider>()
