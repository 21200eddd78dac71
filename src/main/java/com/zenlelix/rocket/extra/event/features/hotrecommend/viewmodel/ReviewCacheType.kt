package com.zenlelix.rocket.extra.event.features.hotrecommend.viewmodel

import com.zenlelix.rocket.commonlibrary.protocol.activity.ActivityRouter
import n.b.b.n_2

// Generic type token for ActivityRouter.
class ReviewCacheType : n_2<ActivityRouter>()
