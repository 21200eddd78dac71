/*
 * Pairs the black house and high speed beans in that order, before combineNodeAuthBeans adds the
 * download bean.
 */
package com.zenlelix.rocket.brirorex.module.booster

import com.zenlelix.rocket.brirorex.repository.api.NodeAuthV2Bean

internal fun pairNodeAuthBeans(
    blackNodeAuth: NodeAuthV2Bean?,
    highSpeedNodeAuth: NodeAuthV2Bean?
) = Pair(blackNodeAuth, highSpeedNodeAuth)
