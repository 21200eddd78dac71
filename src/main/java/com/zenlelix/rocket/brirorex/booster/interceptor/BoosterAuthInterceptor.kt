/*
 * Picks and authorizes a booster node for a request as one step of the interceptor chain.
 * intercept first scans the request's ACL files to learn which server modes (0, 1, 2) must be
 * covered. It then asks getNextNode for untried nodes one at a time, screens each with
 * checkNodeCanUse and authorizes it through auth, stopping at the first response that
 * isAuthResultValid accepts. The required-mode flags, isSuccess, errorType and hasTriedNodes are
 * instance fields shared by these methods, so checkNeedAuthBoosterServer must run before any node
 * check or validation. The result is either the chosen node and auth response written onto the
 * request, or a BoosterCoreError passed down the chain.
 */
package com.zenlelix.rocket.brirorex.booster.interceptor

import com.zenlelix.rocket.brirorex.bean.BoosterNodeBean
import com.zenlelix.rocket.brirorex.bean.BoosterTips
import com.zenlelix.rocket.brirorex.booster.chain.BoosterChain
import com.zenlelix.rocket.brirorex.booster.request.BoosterRequest
import com.zenlelix.rocket.brirorex.exception.BoosterCoreError
import com.zenlelix.rocket.brirorex.exception.BoosterErrorType
import com.zenlelix.rocket.brirorex.repository.BoosterRepository
import com.zenlelix.rocket.brirorex.repository.api.ApiException
import com.zenlelix.rocket.brirorex.repository.api.ApiResultCode
import com.zenlelix.rocket.brirorex.repository.api.BoosterAuthResponseBean
import com.zenlelix.rocket.brirorex.service.BoosterStep
import java.io.File
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch

class BoosterAuthInterceptor : BoosterInterceptor {
    override val boosterStep: BoosterStep
        get() = BoosterStep.BoosterNode

    companion object {
        private const val BOOSTER_SERVER_TYPE_BLACKHOUSE = "BLACKHOUSE"
        private const val BOOSTER_SERVER_TYPE_HIGHSPEED = "HIGHSPEED"
        private const val BOOSTER_SERVER_TYPE_DOWNLOAD = "DOWNLOAD"
    }

    /**
     * Required-mode flags set by checkNeedAuthBoosterServer: BlackHouse maps to mode 2, HighSpeed
     * to mode 0 and Download to mode 1 throughout this class.
     */
    private var isNeedAuthBlackHouse = false
    private var isNeedAuthHighSpeed = false
    private var isNeedAuthDownload = false
    /**
     * Ends the node loop in intercept; set by a valid auth response or when no mode is required at
     * all.
     */
    private var isSuccess = false
    /**
     * Nodes already handed out by getNextNode, so the loop in intercept tries each node at most
     * once and always ends.
     */
    private val hasTriedNodes = mutableListOf<BoosterNodeBean>()
    private var currentNode: BoosterNodeBean? = null
    /**
     * Modes sent with the auth call, filled in intercept in the order 2, 0, 1 from the flags.
     */
    val authModes = mutableListOf<Int>()
    var authResponse: BoosterAuthResponseBean? = null
    /**
     * Reason taken from the most recent ApiException; intercept reads it after every node has
     * failed to choose the final error.
     */
    private var errorType: BoosterErrorType? = null
    private var onAuthFailed: (suspend (Throwable?) -> Unit)? = null

    /**
     * Collects the repository's auth flow. An upstream exception goes to onFailed. Each emitted
     * value either stores the response and calls onSuccess, or clears authResponse without calling
     * onFailed, which leaves isSuccess false so the caller moves on to the next node.
     */
    private suspend fun auth(
        request: BoosterRequest,
        nodeId: Int,
        onFailed: suspend (Throwable?) -> Unit,
        onSuccess: () -> Unit
    ) {
        BoosterRepository.boosterAuth(request.id, nodeId, authModes, request.isReBooster)
            .catch { onFailed(it) }
            .collect(object : FlowCollector<BoosterAuthResponseBean?> {
                override suspend fun emit(value: BoosterAuthResponseBean?) {
                    // Only accept a result that covers every required server mode
                    if (isAuthResultValid(value)) {
                        authResponse = value
                        onSuccess()
                    } else {
                        authResponse = null
                    }
                }
            })
    }

    /**
     * Authorizes one node only if it offers every required mode. A skipped node clears
     * authResponse but keeps errorType from an earlier failure.
     */
    private suspend fun authNode(request: BoosterRequest, node: BoosterNodeBean) {
        if (checkNodeCanUse(request, node)) {
            val onFailed: suspend (Throwable?) -> Unit = { ex ->
                ex?.let {
                    errorType = null
                    if (ex is ApiException) {
                        request.log("BoosterAuthInterceptor authNode failed!", ex)
                        if (ex.code == ApiResultCode.NodeBandwidthFull.code) {
                            // Checks the full, unfiltered request.nodeList, including disabled
                            // nodes. For example, nodes [disabled, Full] give
                            // AllNodeBandwidthFull, while a single node that is not Full gives
                            // NodeBandwidthFull.
                            errorType =
                                if (request.nodeList
                                        ?.all { it.disable || it.bandwidthState == BoosterNodeBean.BandwidthState.Full } == true
                                )
                                    BoosterErrorType.AllNodeBandwidthFull
                                else BoosterErrorType.NodeBandwidthFull
                        } else if (ex.code == ApiResultCode.NodeUserCantUse.code) {
                            errorType = BoosterErrorType.UserLevelError
                        }
                    }
                }
            }
            onAuthFailed = onFailed
            // On success the error is cleared so that a failure on an earlier node no longer
            // shapes the result.
            auth(request, node.id, onFailed) {
                errorType = null
                isSuccess = true
            }
        } else {
            authResponse = null
        }
    }

    /**
     * Reads each existing ACL file line by line and sets the required-mode flags from the server
     * type field of each line.
     */
    private fun checkNeedAuthBoosterServer(aclFiles: List<String>) {
        aclFiles.forEach { file ->
            File(file).let {
                if (it.exists()) {
                    it.readLines().forEach {
                        it.split(",").let {
                            // The type is the third field when there are three or more fields,
                            // otherwise the second, e.g. "a,b,HIGHSPEED" or "a,DOWNLOAD". A line
                            // with one field skips to the next line. Matching is exact, with no
                            // trimming.
                            val typeString = when {
                                it.size > 2 -> it.getOrNull(2)
                                it.size == 2 -> it.getOrNull(1)
                                else -> null
                            }?: return@forEach
                            if (typeString == BOOSTER_SERVER_TYPE_HIGHSPEED) {
                                isNeedAuthHighSpeed = true
                            }
                            if (typeString == BOOSTER_SERVER_TYPE_DOWNLOAD) {
                                isNeedAuthDownload = true
                            }
                            if (typeString == BOOSTER_SERVER_TYPE_BLACKHOUSE) {
                                isNeedAuthBlackHouse = true
                            }
                        }
                        // Once all three types are found nothing more can change, so the whole
                        // scan stops early.
                        if (isNeedAuthHighSpeed && isNeedAuthDownload && isNeedAuthBlackHouse)
                            return
                    }
                }
            }
        }
    }

    /**
     * Rejects a node with no modes; otherwise every required mode must appear in the node's modes
     * list.
     */
    private fun checkNodeCanUse(request: BoosterRequest, node: BoosterNodeBean): Boolean {
        val modes = node.modes
        if (modes.isNullOrEmpty()) {
            request.log("BoosterAuthInterceptor checkNodeCanUse ${node.title} modes is null or empty!")
            return false
        }
        val nodeModes = node.modes
        return when {
            nodeModes == null -> false
            isNeedAuthBlackHouse && !nodeModes.contains(2) -> {
                request.log("BoosterAuthInterceptor checkNodeCanUse ${node.title} no BlackHouse; modes=$nodeModes")
                false
            }
            isNeedAuthHighSpeed && !nodeModes.contains(0) -> {
                request.log("BoosterAuthInterceptor checkNodeCanUse ${node.title} no HighSpeed; modes=$nodeModes")
                false
            }
            isNeedAuthDownload && !nodeModes.contains(1) -> {
                request.log("BoosterAuthInterceptor checkNodeCanUse ${node.title} no Download; modes=$nodeModes")
                false
            }
            else -> true
        }
    }

    /**
     * Returns the next untried node and records it in hasTriedNodes. After every node has been
     * handed out it returns null.
     */
    private fun getNextNode(
        nodes: List<BoosterNodeBean>,
        nodeId: Int?,
        vipNodeWeight: Float?
    ): BoosterNodeBean? {
        return when {
            // 只有一个节点时，仅在未尝试过时使用
            nodes.size == 1 -> nodes.first().takeIf { !hasTriedNodes.contains(it) }
            else -> {
                var current: BoosterNodeBean? = null
                // 1. 用户有设定且未尝试过，使用设定的节点
                nodeId?.let {
                    // The designated node is matched by id and used only once; if it is not in the
                    // enabled list, firstOrNull yields null and the later steps apply.
                    if (hasTriedNodes.none { node -> node.id == it }) {
                        current = nodes.firstOrNull { node -> node.id == it }
                    }
                }
                // 2. 卡类型不含 0、1 的节点中有权重不超过 vipNodeWeight 的，按权重从高到低取未尝试过的节点
                if (current == null && vipNodeWeight != null) {
                    nodes.filterTo(ArrayList()) {
                        it.card_type?.let { types -> !types.contains(0) && !types.contains(1) } == true
                    }.takeIf {
                        // The weight limit only gates this step; the chosen node is the heaviest
                        // untried one among the filtered nodes. With weights 5 and 3 and
                        // vipNodeWeight 4, the check passes because 3 ≤ 4, and 5 is returned if
                        // untried.
                        it.isNotEmpty() && it.any { node -> node.weight <= vipNodeWeight }
                    }?.run {
                        sortWith(compareByDescending { it.weight })
                        firstOrNull { !hasTriedNodes.contains(it) }
                    }?.let {
                        current = it
                    }
                }
                // 3. 没用过的节点，都可以使用
                if (current == null)
                    // Falls back to list order, using equality against hasTriedNodes.
                    current = nodes.firstOrNull { !hasTriedNodes.contains(it) }
                current
            }
        }.apply {
            if (this != null) {
                hasTriedNodes.add(this)
            }
        }
    }

    /**
     * Pools the modes of every returned booster_node and requires each flagged mode. A null
     * response or null booster_node fails; an empty node list passes only when no mode is
     * required.
     */
    internal fun isAuthResultValid(response: BoosterAuthResponseBean?): Boolean {
        val modes = mutableListOf<Int>()
        response?.booster_node?.forEach {
            modes.addAll(it.modes)
        } ?: return false
        if (isNeedAuthHighSpeed && !modes.contains(0))
            return false
        if (isNeedAuthDownload && !modes.contains(1))
            return false
        if (isNeedAuthBlackHouse && !modes.contains(2))
            return false

        return true
    }

    override suspend fun intercept(chain: BoosterChain) {
        chain.request.log("BoosterAuthInterceptor intercept start.")
        // A request already in error is passed on without any node work.
        if (chain.request.isError()) {
            chainProceed(chain)
            return
        }
        val request = chain.request
        // Disabled nodes are dropped here, but onFailed's bandwidth check still looks at the whole
        // original list.
        val nodes = request.nodeList?.filter { !it.disable }
        if (nodes.isNullOrEmpty()) {
            request.log("Node list is empty!")
            chainProceed(
                chain,
                BoosterCoreError(
                    BoosterErrorType.AuthNodeFailed,
                    "getCanUserNodes is empty!"
                )
            )
            return
        }
        checkNeedAuthBoosterServer(request.aclFiles)
        if (isNeedAuthBlackHouse)
            authModes.add(2)
        if (isNeedAuthHighSpeed)
            authModes.add(0)
        if (isNeedAuthDownload)
            authModes.add(1)
        // With no required modes, the first enabled node is accepted without an auth call and the
        // loop is skipped, so authResponse stays as it was (initially null).
        if (!isNeedAuthBlackHouse && !isNeedAuthDownload && !isNeedAuthHighSpeed) {
            isSuccess = true
            currentNode = nodes.first()
        }
        val nodeId = request.designatedNodeId
        nodeId?.let {
            request.log("user selected node:$it")
            // An unusable designated node triggers a tip and a repository delete, but the search
            // still continues over the other nodes.
            if (nodes.none { it.id == nodeId }) {
                request.log("user selected node cant use!!")
                request.onTips(BoosterTips.UserNodeCantUse, null)
                BoosterRepository.deleteGameNode(request.id)
            }
        }
        // Runs at most once per enabled node, because getNextNode never returns the same node
        // twice.
        while (!isSuccess) {
            currentNode = getNextNode(nodes, nodeId, request.vipNodeWeight)
            if (currentNode == null) {
                break
            }
            authNode(request, currentNode!!)
            if (!isSuccess) {
                nodeId?.let {
                    if (currentNode?.id == nodeId) {
                        request.onTips(BoosterTips.UserNodeCantUse, null)
                    }
                }
                request.log("${currentNode?.title} node can not use!")
                // The failed node is marked on the shared bean, so the change is also visible
                // through request.nodeList.
                currentNode?.enable = false
                currentNode?.delay = 999
            }
        }
        // Only the two bandwidth reasons get their own error; UserLevelError or no reason at all
        // falls through to AuthNodeFailed.
        if (!isSuccess) {
            if (errorType == BoosterErrorType.AllNodeBandwidthFull) {
                chainProceed(
                    chain,
                    BoosterCoreError(
                        BoosterErrorType.AllNodeBandwidthFull,
                        "all node bandwidth is full!"
                    )
                )
            } else if (errorType == BoosterErrorType.NodeBandwidthFull) {
                chainProceed(
                    chain,
                    BoosterCoreError(
                        BoosterErrorType.NodeBandwidthFull,
                        "all can use nodes bandwidth is full."
                    )
                )
            } else {
                chainProceed(
                    chain,
                    BoosterCoreError(
                        BoosterErrorType.AuthNodeFailed,
                        "all node can not use!"
                    )
                )
            }
            return
        }
        nodeId?.let {
            if (currentNode?.id == nodeId) {
                request.log("Use user selected node ${currentNode?.title}!")
            }
        }
        // The chosen node and its auth response are stored on the request before the chain
        // continues.
        currentNode?.isBooster = true
        request.boosterNode = currentNode
        request.authResponseBean = authResponse
        chainProceed(chain)
    }
}
