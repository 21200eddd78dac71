/*
 * Defines a monitoring contract: callers register addresses, read DelayRecord lists or NodeSummary
 * stats for an address or name, clear the list and stop tasks. @Keep keeps the interface from
 * being removed or renamed by code shrinking.
 */
package com.zenlelix.rocket.brirorex.networkmonitoring.protocol

import androidx.annotation.Keep
import com.zenlelix.rocket.brirorex.networkmonitoring.data.DelayRecord
import com.zenlelix.rocket.brirorex.networkmonitoring.data.NodeSummary
import java.net.InetSocketAddress

/**
 * 网络监测工具
 * */
@Keep
interface NetworkMonitoring {

    /**
     * 添加监测ip地址
     * */
    fun addIPAddress(ipAddress:InetSocketAddress)

    /**
     * 添加监测多个ip地址
     * */
    fun addIPAddresses(ipAddress:List<InetSocketAddress>)

    /**
     * 获取监测ip地址列表
     * */
    fun getIPAddressList():List<InetSocketAddress>

    /**
     * 获取指定ip地址监测结果列表
     * */
    fun getIPAddressDelayRecords(ipAddress: InetSocketAddress): List<DelayRecord>

    /**
     * 获取指定ip名称的网络统计结果
     * */
    fun getIPAddressStats(ipName:String): NodeSummary

    /**
     * 获取指定ip地址的网络统计结果
     * */
    fun getIPAddressStats(ipAddress: InetSocketAddress): NodeSummary

    /**
     * 清除监测ip地址列表
     * */
    fun clearIPAddressList()

    /**
     * 关闭全部监测任务
     * */
    fun stopTask()

    /**
     * The receive step, which reads one reply and records its delay.
     */
    fun receiveDatagramPacket()

    /**
     * The send step, which sends probes to the registered addresses.
     */
    fun sendDatagramPacket()
}
