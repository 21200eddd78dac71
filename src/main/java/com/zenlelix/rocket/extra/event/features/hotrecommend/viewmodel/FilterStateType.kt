package com.zenlelix.rocket.extra.event.features.hotrecommend.viewmodel

import com.zenlelix.rocket.commonlibrary.review.ReviewService
import n.b.b.n_2

// Generic type token for ReviewService.
class FilterStateType : n_2<ReviewService>()
