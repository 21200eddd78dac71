/*
 * Declares a subclass of n_2, with no members of its own, fixed to the RewardVideoManager type.
 */
package com.zenlelix.rocket.moudle.mygame.viewmodle

import com.zenlelix.rocket.commonlibrary.protocol.activity.RewardVideoManager
import n.b.b.n_2

class RewardVideoManagerRef: n_2<RewardVideoManager>()
