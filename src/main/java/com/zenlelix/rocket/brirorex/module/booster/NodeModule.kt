/*
 * Chooses a booster node for one game and reports the choice through callbacks registered
 * beforehand. getCanUserNodes collects the node list from BoosterRepository, logs the titles,
 * keeps only nodes named in the start bean's region list when one is given, and hands the list to
 * getBestNode's selector. The selector takes the only node, or the node whose name matches the
 * user's choice, or else the node with the best ping. Flow errors go to onError, and a cancelled
 * coroutine gets no callback. onSuccess must be registered before a node is chosen.
 */
package com.zenlelix.rocket.brirorex.module.booster

import com.zenlelix.rocket.brirorex.exception.BoosterError
import com.zenlelix.rocket.brirorex.exception.BoosterErrorType
import com.zenlelix.rocket.brirorex.exception.transToLog
import com.zenlelix.rocket.brirorex.module.Module
import com.zenlelix.rocket.brirorex.repository.BoosterRepository
import com.zenlelix.rocket.brirorex.repository.api.ApiException
import com.zenlelix.rocket.brirorex.repository.api.BoosterNodeV2Bean
import com.zenlelix.rocket.brirorex.repository.api.BoosterStartBean
import com.zenlelix.rocket.brirorex.repository.api.Errno
import com.zenlelix.rocket.brirorex.utils.GsonUtils
import com.zenlelix.rocket.brirorex.utils.PingUtil
import java.net.InetSocketAddress
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.isActive

internal class NodeModule(private val gameId: Long) : Module() {
    private var onError: ((BoosterError) -> Unit)? = null
    private var onLog: ((String) -> Unit)? = null
    /**
     * lateinit, so choosing a node before onSuccess(...) is called throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var onSuccess: ((booster: BoosterNodeV2Bean, boosterList: List<BoosterNodeV2Bean>?) -> Unit)

    /**
     * Runs the selection once for each list the repository flow emits.
     */
    suspend fun getBestNode(bean: BoosterStartBean, userSelectedNode: String?) {
        getCanUserNodes(bean) {
            // Drops the result if the coroutine was cancelled while the list was being fetched.
            if (!currentCoroutineContext().isActive) {
                return@getCanUserNodes
            }
            if (it.isEmpty()) {
                onError?.invoke(
                    BoosterError(
                        type = BoosterErrorType.GetBestNodeFailed,
                        msg = "getCanUserNodes is empty!"
                    )
                )
                return@getCanUserNodes
            }
            // A single node is taken even when userSelectedNode names a different one.
            if (it.size == 1) {
                onLog?.invoke("only one node ${it.first().title}")
                onSuccess(it.first(), it)
                return@getCanUserNodes
            } else if (userSelectedNode != null && it.find { it.name == userSelectedNode } != null) {
                it.find { it.name == userSelectedNode }?.let { node ->
                    onLog?.invoke("user set node ${it.first().title}")
                    onSuccess(node, it)
                }
                return@getCanUserNodes
            } else {
                BoosterRepository.deleteGameNode(gameId)
                // Maps each pinged address back to its node. Nodes whose convertToSocketAddress
                // returns null are never pinged, so they cannot be chosen.
                val gameNodeList: MutableMap<InetSocketAddress, BoosterNodeV2Bean> = mutableMapOf()
                val nodePingList: MutableList<InetSocketAddress> = mutableListOf()
                it.forEach { node ->
                    // 实例化
                    node.convertToSocketAddress()?.let { socket ->
                        gameNodeList[socket] = node
                        nodePingList.add(socket)
                    }
                }
                val best = PingUtil.getBestAddress(nodePingList)
                // Null when PingUtil returns an address missing from the map or null, which leads
                // to the GetBestNodeFailed branch.
                val bestNode = gameNodeList[best]

                // Pinging can take a while, so cancellation is checked again before reporting.
                if (!currentCoroutineContext().isActive) {
                    return@getCanUserNodes
                }

                if (bestNode != null) {
                    onLog?.invoke("ping choose node ${it.first().title}")
                    onSuccess(bestNode, it)
                } else {
                    onError?.invoke(
                        BoosterError(
                            type = BoosterErrorType.GetBestNodeFailed,
                            msg = "ping get best node is null!!!"
                        )
                    )
                }

            }
        }
    }

    /**
     * Once catch handles an error, collection ends without calling p, so the only callback is
     * onError.
     */
    private suspend fun getCanUserNodes(
        bean: BoosterStartBean,
        p: (suspend (byNodes: List<BoosterNodeV2Bean>) -> Unit)
    ) {
        BoosterRepository.getBoosterNodeList().catch { throwable ->
            if (throwable is ApiException && throwable.result?.errno == Errno.UNAUTHENTICATED.value) {
                onError?.invoke(
                    BoosterError(
                        type = BoosterErrorType.UserUnauthenticated,
                        msg = throwable.transToLog()
                    )
                )
            } else {
                onError?.invoke(
                    BoosterError(
                        type = BoosterErrorType.GetBestNodeFailed,
                        msg = throwable.transToLog(),
                        cause = throwable
                    )
                )
            }
        }.collect {
            val showNodeList = mutableListOf<String?>()
            it.forEach { node ->
                showNodeList.add(node.title)
            }

            onLog?.invoke("节点列表：\n${GsonUtils.toJson(showNodeList)}")
            var resultList = it
            // 按区域列表过滤节点
            if (!bean.regionList.isNullOrEmpty()) {
                val needSetNodes = mutableListOf<BoosterNodeV2Bean>()
                it.forEach { node ->
                    if (bean.regionList?.contains(node.name) == true) {
                        needSetNodes.add(node)
                    }
                }
                resultList = needSetNodes
            }
            p(resultList)
        }
    }

    /**
     * Each call replaces the previous handler; with none set, errors are silently dropped.
     */
    fun onError(error: (BoosterError) -> Unit) {
        this.onError = error
    }

    fun onLog(log: (String) -> Unit) {
        this.onLog = log
    }

    fun onSuccess(successCallBack: (booster: BoosterNodeV2Bean, boosterList: List<BoosterNodeV2Bean>?) -> Unit) {
        this.onSuccess = successCallBack
    }
}
