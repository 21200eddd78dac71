/*
 * Empty subclass of n_2 whose type argument is fixed to ActivityRouter.
 */
package com.zenlelix.rocket.extra.event.features.hotrecommend.ui

import com.zenlelix.rocket.commonlibrary.protocol.activity.ActivityRouter
import n.b.b.n_2

private class HotRecommendListBeanToken : n_2<ActivityRouter>()
