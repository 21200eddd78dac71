/*
 * Immutable MvRx state for the node list: the nodes, the selected node's id, and the status of the
 * load request.
 */
package com.zenlelix.rocket.moudle.boost.features.node

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MvRxState
import com.airbnb.mvrx.Uninitialized
import com.zenlelix.rocket.commonlibrary.bean.node.BoosterNodeV2Bean

data class NodeListState(
    val nodeList: List<BoosterNodeV2Bean> = emptyList(),
    val selectedId: String? = null,
    val request: Async<Any> = Uninitialized
) : MvRxState
