/*
 * Declares an empty n_2 subclass bound to the RewardGuideHost type.
 */
package com.zenlelix.rocket.service.payment.feat.membership

import com.zenlelix.rocket.commonlibrary.window.RewardGuideHost
import n.b.b.n_2

internal class DataServiceToken : n_2<RewardGuideHost>()
