/*
 * Measures latency for every enabled node in a list and hands the whole list back once all of them
 * are done. Each enabled node gets its own NodePing bound to the Wi-Fi network, or to the mobile
 * network when no Wi-Fi network is known. Each finish callback writes its node's delay and bumps a
 * shared counter. The callback that brings the counter up to the enabled count launches callBack
 * on Dispatchers.Default.
 */
package com.zenlelix.rocket.brirorex.ping

import com.zenlelix.rocket.brirorex.bean.BoosterNodeBean
import com.zenlelix.rocket.brirorex.network.DeviceNetworkManager
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.locks.ReentrantLock
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

internal object NodeListPing {

    /**
     * 三次ping测试
     */
    fun ping(nodeList: List<BoosterNodeBean>, callBack: (List<BoosterNodeBean>) -> Unit) {
        //筛选启用的node
        val canUserNode = mutableListOf<BoosterNodeBean>().also { list ->
            nodeList.forEach {
                if (it.enable) {
                    list.add(it)
                }
            }
        }

        val finishSize = AtomicInteger()
        val lock = ReentrantLock()

        // With no enabled node, the original list is still delivered asynchronously with its
        // delays untouched.
        if (canUserNode.isEmpty()) {
            GlobalScope.launch(Dispatchers.Default) {
                callBack.invoke(nodeList)
            }
            return
        }

        for (node in canUserNode) {
            if (node.enable) {
                val network = DeviceNetworkManager.wifiNetwork
                        ?: DeviceNetworkManager.mobileNetwork
                val nodePing = NodePing(node, timeout = 5, pingTimes = 3, interval = 1000, network = network).apply {
                    finishCallBack = {
                        val filter = mutableListOf<PingRecordBean>().apply {
                            // Only records with a received time count; if none arrived, the empty
                            // average is NaN and the node gets DELAY_MAX. Replies of 40 and 50
                            // plus one lost ping give 45.
                            it.forEach {
                                if (it.receivedTime != null) {
                                    add(it)
                                }
                            }
                        }
                        val average = filter.map { it.delay }.average()
                        node.delay = if (average.isNaN()) PingConfig.DELAY_MAX else average.toInt()

                        lock.lock()
                        finishSize.incrementAndGet()
                        PingConfig.pingLog(
                            "NodeListPing ${node.title}:${node.delay} 进度finishSize=${finishSize.get()} - ${canUserNode.size}"
                        )
                        if (finishSize.get() >= canUserNode.size) {
                            // The increment and this check both run under the lock, so the count
                            // reaches canUserNode.size in one callback. Disabled nodes come back
                            // with their delay unchanged.
                            GlobalScope.launch(Dispatchers.Default) {
                                callBack.invoke(nodeList)
                            }
                        }
                        lock.unlock()
                    }
                }
                nodePing.start()
            }
        }
    }
}
