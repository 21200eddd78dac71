package com.zenlelix.rocket.sdk.ad.activity

import com.zenlelix.rocket.commonlibrary.protocol.activity.RewardVideoManager
import n.b.b.n_2

// Type token used to look up the reward video manager from the injector
class RewardVideoManagerTypeToken : n_2<RewardVideoManager>()
