/*
 * Holds the node list state for the node screen. refresh sets the request to Loading, and the
 * repository callback then stores the list, the selected id and a Success in one setState.
 * delayLiveData carries ping values by node id to the activity.
 */
package com.zenlelix.rocket.moudle.boost.features.node

import androidx.lifecycle.MutableLiveData
import com.airbnb.mvrx.BaseMvRxViewModel
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Success
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.commonlibrary.bean.node.BoosterNodeV2Bean
import com.zenlelix.rocket.node.repository.NodeRepository
import org.kodein.di.generic.instance

class BoostNodeViewModel(
    initialState: NodeListState
) : BaseMvRxViewModel<NodeListState>(initialState) {

    private val nodeRepository: NodeRepository by BaseApplication.instance.di.instance()

    /**
     * Maps node id to ping value; the activity forwards each value to the matching NodeItem.
     */
    val delayLiveData = MutableLiveData<Map<String, Int>>()

    init {
        subscribe {
            if (it.request is Loading) {
            }
        }
    }

    /**
     * force is passed straight to getNodeList; the activity calls this with the default.
     */
    fun refresh(force: Boolean = false) {
        setState { copy(request = Loading()) }
        nodeRepository.getNodeList(force) { nodeList, selectedId ->
            setState {
                copy(
                    nodeList = nodeList,
                    selectedId = selectedId,
                    request = Success(nodeList)
                )
            }
        }
    }

    /**
     * 停止节点ping
     */
    fun cancelPing() {
    }

    fun applyBoostNode(bean: BoosterNodeV2Bean) {
    }

    fun switchNode(bean: BoosterNodeV2Bean) {
    }
}
