/*
 * Drives a node picker: it fetches the node list from the repository, narrows it to the game's
 * configured nodes when any match, and then pings every node once a second, posting per-node
 * delays through delayLiveData. getNodeList cancels any running ping loop before it fetches, and
 * each list the flow emits starts a new loop through startPing, which owns the single pingJob. The
 * first counted round sorts the nodes and picks a default selection. The first five counted rounds
 * are summed in nodeDelayMap, and after the fifth the node with the lowest average is reported and
 * the sums are cleared. A missing delay counts as maxDelayValue everywhere.
 */
package com.zenlelix.rocket.moudle.boost.features.node

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Success
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.base.mvvm.BaseViewModel
import com.zenlelix.rocket.commonlibrary.bean.node.BoosterNodeV2Bean
import com.zenlelix.rocket.node.repository.NodeRepositoryV3
import com.zenlelix.rocket.statisticslog.oldapi.StatisticsEventReporter
import com.zenlelix.rocket.brirorex.BriroRex
import com.zenlelix.rocket.brirorex.utils.PingUtil
import java.net.InetSocketAddress
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import org.kodein.di.generic.instance

class BoostNodeViewModel(initialState: NodeListState = NodeListState()) : BaseViewModel<NodeListState>(initialState) {

    /**
     * Resolved through the application's Kodein container.
     */
    private val repository: NodeRepositoryV3 by BaseApplication.instance.di.instance()

    /**
     * Only one ping loop is kept; startPing and getNodeList cancel the previous job before
     * starting another.
     */
    private var pingJob: Job? = null
    /**
     * Used as the delay of any node with no measurement, so unreachable nodes sort last and weigh
     * heavily in the five-round sums.
     */
    private val maxDelayValue = 460
    /**
     * Keyed by node name, where a null value means no measurement that round; posted from the ping
     * coroutine as a fresh copy each round.
     */
    val delayLiveData = MutableLiveData<Map<String, Int?>>()
    /**
     * Running per-node totals over the first five counted rounds, emptied by logAverageMinDelay.
     */
    private val nodeDelayMap = HashMap<String, Int>()

    /**
     * 延迟加和的处理
     */
    private fun accumulateDelays(pingMap: HashMap<String, Int?>) {
        // For example, node A measuring 40, then null, then 60 gives totals of 40, then 500, then
        // 560.
        pingMap.forEach { (nodeName, delay) ->
            val accumulate = (delay ?: maxDelayValue)  + (nodeDelayMap[nodeName] ?: 0)
            nodeDelayMap[nodeName] = accumulate
        }
    }

    /**
     * 计算最低延迟
     */
    private fun logMinDelay(pingMap: HashMap<String, Int?>) {
        // 取最小值
        pingMap.minByOrNull { it.value ?: maxDelayValue }?.apply {
            // Ties go to whichever entry minByOrNull meets first in the map's iteration order.
            StatisticsEventReporter.reportFastPing(key, value ?: maxDelayValue)
        }
    }

    /**
     * A node with no total ranks as 5 × 460 = 2300; the reported average uses integer division, so
     * 40+50+460+60+70 = 680 gives 136.
     */
    private fun logAverageMinDelay(pingMap: HashMap<String, Int?>) {
        // 置为最大值
        pingMap.minByOrNull { nodeDelayMap[it.key] ?: maxDelayValue * 5 }?.apply {
            val averageDelay = (nodeDelayMap[key]?.div(5)) ?: maxDelayValue
            StatisticsEventReporter.reportFastPingInFive(key, averageDelay)
        }
        // Clearing keeps one ping job's sums from leaking into the next job, whose round count
        // starts again at zero.
        nodeDelayMap.clear()
    }

    fun cancelPing() {
        // Cancelling makes the loop's delay throw, so the finally block stops the pinger.
        pingJob?.cancel()
    }

    fun getNodeList(showLoading: Boolean = true) {
        if (showLoading) {
            b { }
            a { copy(request = Loading()) }
        }
        cancelPing()
        viewModelScope.launch(Dispatchers.IO) {
            val scope = this
            try {
                // Runs on the IO dispatcher; errors raised inside the flow are handled by catch,
                // which moves the Fail result onto the main dispatcher.
                val flow= repository.getNewNodeListV1()
                flow
                    .catch {
                        it.printStackTrace()
                        scope.launch(Dispatchers.Main) {
                            a { copy(request = Fail(it)) }
                        }
                    }
                    .collect { listBean ->
                        var newNodeList = listBean?.list ?: return@collect

                        val configNodeList = BriroRex.getGameConfigNodeList()
                        if (configNodeList != null) {
                            val filterConfigNodeList = newNodeList.filter { configNodeList.contains(it.name) }
                            // When no node matches the config, the full list is kept so a
                            // mismatched config never empties the screen.
                            if (filterConfigNodeList.isNotEmpty()) {
                                newNodeList = filterConfigNodeList
                            }
                        }

                        // The ping job is a child of this IO coroutine, so clearing viewModelScope
                        // ends it as well.
                        startPing(scope, newNodeList)
                    }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun switchNode(node: BoosterNodeV2Bean) {
        // Choosing the node that is already selected does nothing.
        if (BriroRex.getNodeId() == node.name) return

        BriroRex.setNodeId(node.name)
        b { a { copy(selectedId = node.name) } }
    }

    private fun startPing(scope: CoroutineScope, list: List<BoosterNodeV2Bean>) {
        if (list.isEmpty()) return
        cancelPing()

        // Taking a copy lets the loop work on a list the caller can no longer change.
        val nodeList = list.toMutableList()
        pingJob = scope.launch {
            val addressMap = HashMap<String, InetSocketAddress>()
            val pingMap = HashMap<String, Int?>()
            nodeList.forEach {
                // A node without a resolvable address gets no entry and stays null in every round.
                it.convertToSocketAddress()?.let {  socketAddress ->
                    addressMap[it.name] = socketAddress
                }
            }
            val pinger = PingUtil.getNetworkMonitoring(BaseApplication.instance)
            var pingIndex = 0
            try {
                // The addresses are registered once; their stats are then polled each second.
                pinger.addIPAddresses(addressMap.values.toList())
                while (isActive) {
                    delay(1000L)

                    pingMap.clear()
                    nodeList.forEach {
                        pingMap[it.name] = null
                        val address = addressMap[it.name] ?: return@forEach
                        val stats = pinger.getIPAddressStats(address) ?: return@forEach
                        pingMap[it.name] = stats.delay
                    }

                    // A round counts once any node has a delay; a node without a socket address
                    // or stats stays null and is treated as the maximum delay.
                    if (addressMap.isNotEmpty() && pingMap.values.all { it == null }) continue
                    pingIndex++
                    if (pingIndex == 1) {
                        // Sorting and the fastest-node report happen only on the first counted
                        // round; later rounds only refresh delays.
                        sortNodesByDelay(nodeList, pingMap)
                        logMinDelay(pingMap)
                    }
                    if (pingIndex <= 5) {
                        accumulateDelays(pingMap)
                    }
                    if (pingIndex == 5) {
                        logAverageMinDelay(pingMap)
                    }
                    delayLiveData.postValue(HashMap(pingMap))
                }
            } catch (e: Exception) {
                // Cancellation is how the loop normally ends, so it is not printed.
                if (e !is CancellationException) {
                    e.printStackTrace()
                }
            } finally {
                // This also runs on cancellation, so the pinger's task never outlives the job.
                pinger.stopTask()
            }
        }
    }

    private fun sortNodesByDelay(nodeList: List<BoosterNodeV2Bean>, pingMap: HashMap<String, Int?>) {
        b {
            try {
                val selectedNodeId = BriroRex.getNodeId()
                // Unmeasured nodes sort as 460, and because sortedBy is stable, ties keep the
                // server's order.
                val sortedNodeList = nodeList.sortedBy { pingMap[it.name] ?: maxDelayValue }
                // A stored selection is kept; only when it is empty does the fastest node become
                // selected.
                val nodeId = selectedNodeId.ifEmpty { sortedNodeList.firstOrNull()?.name ?: "" }
                a { copy(nodeList = sortedNodeList, selectedId = nodeId, request = Success(sortedNodeList)) }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun logNodeSelection(node: BoosterNodeV2Bean) = b {
        // This is the fastest node from the last posted round, or empty when no round has been
        // posted yet.
        val currentNode = delayLiveData.value?.minByOrNull { it.value ?: maxDelayValue }?.key
        val gameId = BriroRex.boosterGameId()
        val preSelectedNode = it.selectedId ?: ""

        StatisticsEventReporter.reportChangeNode(gameId, preSelectedNode, node.name, currentNode ?: "")
    }

}
