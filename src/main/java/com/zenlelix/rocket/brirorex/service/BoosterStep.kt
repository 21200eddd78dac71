/*
 * Lists the ordered stages of a boost run, each with a step number and display text, and maps step
 * numbers back to stages.
 */
package com.zenlelix.rocket.brirorex.service

import androidx.annotation.Keep

/**
 * Keeps the enum and its members from being removed or renamed by code shrinking.
 */
@Keep
enum class BoosterStep(val step: Int, val info: String) {
    Unknown(0, "\u52a0\u8f7d\u4e2d..."),

    UserAuth(1, "\u7528\u6237\u9a8c\u8bc1"),

    //节点列表
    NodeList(2, "\u52a0\u8f7d\u8282\u70b9\u5217\u8868"),

    //加速配置加载
    BoosterStart(3, "\u52a0\u8f7d\u52a0\u901f\u914d\u7f6e"),

    //加载ACL
    AclLoad(4, "\u52a0\u8f7dacl"),

    //gc加速配置
    GCConfigLoad(5, "\u52a0\u8f7d\u4e3b\u673a\u52a0\u901f\u914d\u7f6e"),

    //节点延迟
    NodePing(6, "\u8282\u70b9\u5217\u8868ping"),

    //节点选择
    BoosterNode(7, "\u8282\u70b9\u9009\u62e9\u53caauth"),

    //网络配置
    NetworkConfig(8, "\u83b7\u53d6\u7f51\u7edc\u914d\u7f6e"),

    //启动qos服务
    QoS(9, "\u5f00\u542fQoS\u670d\u52a1"),

    //生成tcl配置
    LoadTclConfig(10, "\u751f\u6210tcl\u914d\u7f6e"),

    //启动vpn
    VpnStart(11, "\u542f\u52a8Vpn"),

    //启动tcl
    TclStart(12, "\u542f\u52a8tcl");

    companion object {

        /**
         * Scans every stage for a matching number, so unmatched input such as 0 or 99 yields
         * Unknown.
         */
        fun formStep(step: Int): BoosterStep {
            return values().firstOrNull { it.step == step } ?: Unknown
        }

        fun getTotalStep(): Int {
            // Returns 12, the last stage's number, which counts stages 1 through 12 and leaves out
            // Unknown; a new final stage must replace TclStart here.
            return TclStart.step
        }
    }
}
