/*
 * Pings every node in parallel, waits until a chosen number have finished, then stops all pings,
 * gives each node its average delay and returns the list sorted ascending by delay. A channel
 * carries the single wake-up from the finish callbacks to the suspended caller.
 */
package com.zenlelix.rocket.brirorex.ping

import com.zenlelix.rocket.brirorex.bean.BoosterNodeBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

/**
 * 节点按照延迟进行排序
 */
internal class NodeListSortPing(val nodeList: List<BoosterNodeBean>) {

    private val pingList = mutableListOf<NodePing>()

    private fun start() {
        pingList.forEach {
            it.start()
        }
    }

    private fun stop() {
        pingList.forEach {
            it.stop()
            // The sum is divided by the record count. Records of 30 and 60 give 45.
            val average = it.recordList.map { it.getDelay() }.sum() / it.recordList.size.toFloat()
            // A node with no records divides 0 by 0, which gives NaN, so it gets DELAY_MAX.
            it.nodeBean.delay = if (average.isNaN()) PingConfig.DELAY_MAX else average.toInt()
            PingConfig.pingLog("NodeListSortPing ${it.nodeBean.title}:${it.nodeBean.delay}")
        }
    }

    /**
     * 计算
     * @param element 需要等待完成测试的节点数量
     */
    suspend fun pingSort(element: Int): List<BoosterNodeBean> {
        // The wait count is capped at the list size, so asking for 3 of 2 nodes waits for 2.
        val sureElement = if (nodeList.size > element) element else nodeList.size
        val channel = Channel<Boolean>()
        var finishCount = 0
        nodeList.forEach {
            val nodePing = NodePing(it, timeout = 5, pingTimes = 3, interval = 500).apply {
                finishCallBack = {
                    synchronized(pingList) {
                        finishCount++
                        if (finishCount == sureElement) {
                            // send suspends until pingSort receives, so it runs in its own
                            // coroutine instead of holding up the callback.
                            GlobalScope.launch(Dispatchers.Default) {
                                channel.send(true)
                            }
                        }
                    }
                }
            }
            pingList.add(nodePing)
        }
        start()
        // A count of zero or less means there is nothing to wait for, and the pings are stopped at
        // once.
        if (sureElement > 0) channel.receive()
        stop()

        return nodeList.sortedBy { it.delay }
    }
}
