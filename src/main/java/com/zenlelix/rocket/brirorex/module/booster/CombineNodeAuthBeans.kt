/*
 * Appends the download bean to the black house and high speed pair, forming the triple
 * AuthCollector reads.
 */
package com.zenlelix.rocket.brirorex.module.booster

import com.zenlelix.rocket.brirorex.repository.api.NodeAuthV2Bean

internal fun combineNodeAuthBeans(
    pair: Pair<NodeAuthV2Bean?, NodeAuthV2Bean?>,
    downloadNodeAuth: NodeAuthV2Bean?
) = Triple(
    pair.first, pair.second, downloadNodeAuth
)
