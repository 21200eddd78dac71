/*
 * A concrete `n_2` subclass for `RewardVideoManager`; `TickerServerProvider` calls `a()` on a new
 * instance.
 */
package com.zenlelix.rocket.module.web.base

import com.zenlelix.rocket.commonlibrary.protocol.activity.RewardVideoManager

import n.b.b.n_2

class TickerServerKeyToken : n_2<RewardVideoManager>()
