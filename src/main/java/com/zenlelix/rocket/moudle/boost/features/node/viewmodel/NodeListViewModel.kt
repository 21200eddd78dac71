/*
 * Feeds the booster server's node list for one game into the paging base class and reloads it in a
 * loop. Each page request from createRepository suspends, asks BoostServer for the nodes with this
 * view model as the callback, and is resumed by updateNodes with a one-item flow holding a parser
 * of display items. bindToGameId has to run before the first request, since gameId picks both the
 * node list and the observed booster LiveData. After each result, onResultHandled schedules reset
 * and a new request, which repeats until reset or onCleared cancels resultJob.
 */
package com.zenlelix.rocket.moudle.boost.features.node.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import com.zenlelix.rocket.commonlibrary.bean.booster.BoosterNodeBean2
import com.zenlelix.rocket.commonlibrary.booster.ResourceUtils
import com.zenlelix.rocket.commonlibrary.data.BoostServer
import com.zenlelix.rocket.commonlibrary.net.list.viewmodel.PageRequest
import com.zenlelix.rocket.commonlibrary.net.list.viewmodel.tap.PageModelTap
import com.zenlelix.rocket.commonlibrary.network.Result2
import com.zenlelix.rocket.moudle.boost.R
import com.zenlelix.rocket.moudle.boost.features.node.data.NodeDataParser
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

class NodeListViewModel : PageModelTap<BoosterNodeBean2, NodeDataParser>(), (List<BoosterNodeBean2>?) -> Unit {
    
    private var resultJob: Job? = null
    /**
     * Set by createRepository and cleared by updateNodes once resumed, so a node callback with no
     * pending request builds nothing.
     */
    private var pendingContinuation: Continuation<Flow<Result2<NodeDataParser>>>? = null
    private val missingBoosterFlag = MutableLiveData<Boolean>()
    private val missingBoosterLive: LiveData<Boolean> = missingBoosterFlag
    
    private var selectedNode: BoosterNodeBean2? = null
    
    private var nodes: List<BoosterNodeBean2> = emptyList()
    private var gameId: Long = 0
    
    /**
     * True when no booster node is bound for gameId. Until the first update the value is null,
     * which the `== false` checks treat like true.
     */
    private val boosterObserver = Observer<BoosterNodeBean2?> {
        missingBoosterFlag.value = it == null
    }
    
    // 挂起请求，直到 updateNodes 收到节点列表后恢复
    override fun createRepository(): PageRequest<NodeDataParser> = PageRequest.create { _, _ ->
        suspendCoroutine {
            pendingContinuation = it
            BoostServer.INSTANCE.fetchNodeList(gameId, this@NodeListViewModel)
        }
    }
    
    override fun reset() {
        resultJob?.cancel()
        super.reset()
    }
    
    override fun onResultHandled() {
        super.onResultHandled()
        var needDelay = true
        // Only when this game is not the one being boosted: if a node is bound (flag false) but
        // its id is absent from the latest list, the binding is cleared and the reload starts at
        // once instead of after 10 s.
        if (!isBoosterSelected()) {
            val boundNode = nodes.firstOrNull { it.id == getTargetNodeId() }
            if (missingBoosterLive.value == false && boundNode == null) {
                // 已保存的加速器节点不在列表中，清除它并立即刷新
                saveBoosterNode(null)
                needDelay = false
            }
        }
        resultJob?.cancel()
        // Waits 10000 ms unless the binding was just cleared, then resets the pager and requests
        // again on the main thread.
        resultJob = viewModelScope.launch(Dispatchers.Main) {
            if (needDelay) {
                delay(10000)
            }
            reset()
            request()
        }
    }
    
    fun getSelectedNode(): BoosterNodeBean2? {
        return selectedNode
    }

    fun getNodes(): List<BoosterNodeBean2> {
        return nodes
    }

    /**
     * Normally the node bound for gameId, but for the game now boosting it is the active booster
     * node's id, or "" when there is none.
     */
    fun getTargetNodeId(): String {
        var nodeId = BoostServer.INSTANCE.getBoundNodeId(gameId)
        if (gameId == BoostServer.INSTANCE.getBoostingGameId()) {
            nodeId = BoostServer.INSTANCE.getBoosterNode()?.id ?: ""
        }
        return nodeId
    }
    
    fun getGameId(): Long {
        return gameId
    }
    
    fun updateNodes(list: List<BoosterNodeBean2>?) {
        // Enabled nodes are sorted by bandWeight, then stably by isBooster descending, so booster
        // nodes lead and each group keeps weight order; e.g. A(3), B(1, booster), C(2) becomes B,
        // C, A. A null list gives an empty one.
        var newList: List<BoosterNodeBean2> = list.orEmpty()
            .filter {
                it.enable
            }
            .sortedBy {
                it.bandWeight
            }
            .sortedByDescending {
                it.isBooster
            }
        val disabledNodes = list?.filter { !it.enable } ?: emptyList()
        // Disabled nodes go after all enabled ones, in their input order.
        if (disabledNodes.isNotEmpty()) {
            newList = newList.toMutableList()
            newList.addAll(disabledNodes)
        }
        pendingContinuation?.let {
            val res = flow<Result2<NodeDataParser>> {
                val parser = NodeDataParser()
                parser.setItems(buildDisplayList(newList))
                emit(Result2.Success(parser))
            }
            it.resume(res)
        }
        pendingContinuation = null
    }
    
    override fun onCleared() {
        resultJob?.cancel()
        BoostServer.INSTANCE.getBoosterLiveData(gameId).removeObserver(boosterObserver)
        super.onCleared()
    }
    
    /**
     * Receives the list passed to fetchNodeList.
     */
    override fun invoke(list: List<BoosterNodeBean2>?) {
        updateNodes(list)
    }
    
    /**
     * Saves the full list in nodes and returns it without the selected node, which is shown apart
     * from the list.
     */
    private fun buildDisplayList(nodeList: List<BoosterNodeBean2>): List<BoosterNodeBean2> {
        nodes = nodeList
        val items = ArrayList<BoosterNodeBean2>()
        if (nodeList.isEmpty()) return items
        // When boosting, the first booster node (index 0 whenever any exists) or else the first
        // node is selected, and items start from index 1.
        if (isBoosterSelected()) {
            selectedNode = nodeList.firstOrNull { it.isBooster } ?: nodeList.first()
            if (nodeList.size > 1) {
                items.addAll(nodeList.subList(1, nodeList.size))
            }
        } else {
            var node = nodeList.firstOrNull { getTargetNodeId() == it.id }
            // If the target node is found it is selected and the rest are listed; if not,
            // selectedNode keeps its old value and items stay empty.
            if (missingBoosterLive.value == false) {
                if (node != null) {
                    selectedNode = node
                    items.addAll(nodeList.filter { it != node })
                }
            } else {
                // With no bound node, the auto-selected node is shown with its area replaced by
                // the lowest-delay label, and every node is listed.
                node = nodeList.firstOrNull { it.isAutoSelected }
                selectedNode = node?.copy(area = ResourceUtils.getString(R.string.tap_booster_lowest_delay_line))
                items.addAll(nodeList)
            }
        }
        // A blank placeholder keeps the list non-empty when only the selected node exists.
        if (items.isEmpty() && selectedNode != null) {
            items.add(BoosterNodeBean2(id = "", title = ""))
        }
        return items
    }
    
    fun isBoosterSelected(): Boolean {
        return gameId == BoostServer.INSTANCE.getBoostingGameId()
    }
    
    fun getMissingBoosterLive(): LiveData<Boolean> {
        return missingBoosterLive
    }
    
    fun saveBoosterNode(node: BoosterNodeBean2?) {
        BoostServer.INSTANCE.bindBoosterNode(gameId, node)
    }
    
    /**
     * The observer is registered without a lifecycle and is removed in onCleared for whatever
     * gameId is held then.
     */
    fun bindToGameId(gameId: Long) {
        this.gameId = gameId
        BoostServer.INSTANCE.getBoosterLiveData(gameId).observeForever(boosterObserver)
    }
}
