/*
 * Subclass of n_2 that fixes its type argument to CardTypeProvider.
 */
package com.zenlelix.rocket.extra.event.share.view

import com.zenlelix.rocket.commonlibrary.user.CardTypeProvider
import n.b.b.n_2

class RewardStateTypeRef : n_2<CardTypeProvider>()
