/*
 * Reorders request.nodeList before the next step. Nodes with bandwidthRate below 0.95 are
 * ping-measured and sorted by NodeListSortPing; if no node is below, the whole list is measured.
 * The higher-rate nodes are appended without measuring. The combined list is then sorted by
 * weight, written back to the request and logged. An errored request or an empty list passes
 * through unchanged.
 */
package com.zenlelix.rocket.brirorex.booster.interceptor

import com.zenlelix.rocket.brirorex.bean.BoosterNodeBean
import com.zenlelix.rocket.brirorex.booster.chain.BoosterChain
import com.zenlelix.rocket.brirorex.log.BoosterLogger
import com.zenlelix.rocket.brirorex.ping.NodeListSortPing
import com.zenlelix.rocket.brirorex.service.BoosterStep

/**
 * 查询节点ping值拦截器
 * 查询节点到服务器的ping值，排序
 */
internal class NodePingInterceptor : BoosterInterceptor {
    override val boosterStep: BoosterStep
        get() = BoosterStep.NodePing

    override suspend fun intercept(chain: BoosterChain) {
        val request = chain.request
        request.log("NodePingInterceptor intercept start.")
        if (request.isError()) {
            chainProceed(chain)
            return
        }

        // 节点列表
        val nodeList = request.nodeList
        // A null or empty list is not an error here, so the chain simply continues.
        if (nodeList.isNullOrEmpty()) {
            // 空列表
            chainProceed(chain)
            return
        }

        // 筛选带宽率低于0.95的节点
        var lowBandwidthList = arrayListOf<BoosterNodeBean>()
        nodeList.forEach { boosterNode ->
            if (boosterNode.bandwidthRate < 0.95f) {
                lowBandwidthList.add(boosterNode)
            }
        }

        var boosterNodeList: List<BoosterNodeBean>
        var highBandwidthList: List<BoosterNodeBean> = emptyList()
        // A node at exactly 0.95 counts as high-bandwidth, so the two groups never overlap.
        if (lowBandwidthList.isNotEmpty()) {
            // 只对带宽率低的节点测速排序，其余节点放在后面
            highBandwidthList = nodeList.filter { boosterNode ->
                boosterNode.bandwidthRate >= 0.95f
            }
            boosterNodeList = lowBandwidthList
        } else {
            // 没有带宽率低的节点，全部测速排序
            boosterNodeList = nodeList
        }

        // Example: A(rate 0.5), B(0.97) and C(0.8) give low [A, C], which is pinged and sorted,
        // then B is appended, giving e.g. [C, A, B].
        val sortedList = NodeListSortPing(boosterNodeList).pingSort(5)
            .toMutableList()
        // 将带宽率高的节点放在后面
        sortedList.addAll(highBandwidthList)
        // 按权重排序
        val resultList = sortedList.sortedBy {
            // sortedBy is stable, so weight decides first and nodes with equal weight keep their
            // ping order, with high-bandwidth nodes after the measured ones.
            it.weight
        }

        request.nodeList = resultList

        request.nodeList?.let {
            // 输出最优节点日志
            it.firstOrNull()?.let { bean ->
                request.log("最优节点:${bean.title}(Delay:${bean.delay};BandwidthRate:${bean.bandwidthRate};Weight:${bean.weight})")
            }
        }

        request.nodeList?.forEach {
            // 输出节点列表日志
            BoosterLogger.d("NodePingInterceptor 节点:${it.title}(Delay:${it.delay};BandwidthRate:${it.bandwidthRate};Weight:${it.weight})")
        }

        // The chain continues even though no node is removed here; the ordering only influences
        // which node comes first.
        chainProceed(chain)
    }
}
