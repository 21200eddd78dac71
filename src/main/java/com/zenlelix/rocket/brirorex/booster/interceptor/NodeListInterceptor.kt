/*
 * Fetches the node list for the request's id from BoosterRepository, marks every node enabled and
 * stores it on the request as nodeList, which NodePingInterceptor later reorders. Each outcome
 * ends in one chainProceed call per emission: plainly when at least one node is usable, or with a
 * BoosterCoreError. Fetch failures map to NoNetWork or GetNodeListFailed. An empty list also maps
 * to GetNodeListFailed. A disabled designated node, or an all-disabled list, maps to a free-VIP or
 * VIP error depending on card_type. A request that already carries an error skips the fetch and is
 * passed on unchanged.
 */
package com.zenlelix.rocket.brirorex.booster.interceptor

import com.zenlelix.rocket.brirorex.booster.chain.BoosterChain
import com.zenlelix.rocket.brirorex.booster.request.BoosterRequest
import com.zenlelix.rocket.brirorex.exception.BoosterCoreError
import com.zenlelix.rocket.brirorex.exception.BoosterErrorType
import com.zenlelix.rocket.brirorex.exception.transToLog
import com.zenlelix.rocket.brirorex.repository.BoosterRepository
import com.zenlelix.rocket.brirorex.service.BoosterStep
import kotlinx.coroutines.flow.catch

/**
 * 节点列表拦截器，请求游戏的节点列表
 */
internal class NodeListInterceptor : BoosterInterceptor {

    override val boosterStep: BoosterStep = BoosterStep.NodeList

    override suspend fun intercept(chain: BoosterChain) {
        chain.request.log("NodeListInterceptor intercept start.")
        // An earlier step already failed, so the fetch is skipped and that error travels down the
        // chain untouched.
        if (chain.request.isError()) {
            chainProceed(chain)
            return
        }

        getNodeList(chain, chain.request)
    }

    private suspend fun getNodeList(chain: BoosterChain, request: BoosterRequest) {
        // catch only sees exceptions from the upstream flow, so an exception thrown inside the
        // collect block below is not turned into a BoosterCoreError here.
        BoosterRepository.getRegionList(request.id)
            .catch { throwable ->
                if (!(chain.request.isWifiAvailability || chain.request.isMobileAvailability)) {
                    // With neither the Wi-Fi nor the mobile flag set, the failure is reported as
                    // NoNetWork rather than a generic node-list failure.
                    chainProceed(
                        chain,
                        BoosterCoreError(
                            BoosterErrorType.NoNetWork,
                            "BoosterRepository getRegionList error! no network!",
                            throwable
                        )
                    )
                } else {
                    chainProceed(
                        chain,
                        BoosterCoreError(
                            BoosterErrorType.GetNodeListFailed,
                            throwable.transToLog(),
                            throwable
                        )
                    )
                }
            }
            .collect {
                if (it.isEmpty()) {
                    // 空列表
                    chainProceed(
                        chain,
                        BoosterCoreError(
                            BoosterErrorType.GetNodeListFailed,
                            "NodeListInterceptor getNodeList list is empty!"
                        )
                    )
                    // Returning from collect ends handling of this emitted list only; chainProceed
                    // has already been called with the error.
                    return@collect
                }

                // 将节点都默认为可用的
                it.forEach { node ->
                    node.enable = true
                }

                // The list is stored before the designated-node and availability checks, so it
                // stays on the request even when those checks end in an error.
                request.nodeList = it

                // With no designated id the check is skipped, and an id not found in the list also
                // falls through to the whole-list check below.
                request.designatedNodeId?.let { designatedNodeId ->
                    val designatedNode = it.find { node -> node.id == designatedNodeId }
                    // disable is compared with true, so a null disable counts as usable.
                    if (designatedNode != null && designatedNode.disable == true) {
                        // 指定的节点不可用，按是否为免费VIP节点提示开通免费VIP或VIP
                        if (designatedNode.card_type?.contains(1) == true) {
                            chainProceed(
                                chain,
                                BoosterCoreError(
                                    BoosterErrorType.NodeNeedFreeVip,
                                    "NodeListInterceptor designated node need free vip!"
                                )
                            )
                        } else {
                            chainProceed(
                                chain,
                                BoosterCoreError(
                                    BoosterErrorType.NodeNeedVip,
                                    "NodeListInterceptor designated node need vip!"
                                )
                            )
                        }
                        return@collect
                    }
                }

                // 如果没有可用的节点则提示开通免费VIP或开通VIP
                if (it.all { node ->
                        node.disable == true
                    }) {
                    // The list is non-empty here, so all() is not vacuously true; a single node
                    // whose card_type contains 1 selects the free-VIP error for the whole list.
                    if (it.any { node ->
                            node.card_type?.contains(1) == true
                        }) {
                        // 有免费VIP节点，提示开通免费VIP
                        chainProceed(
                            chain,
                            BoosterCoreError(
                                BoosterErrorType.BoosterNeedFreeVip,
                                "NodeListInterceptor node need free vip!"
                            )
                        )
                    } else {
                        chainProceed(
                            chain,
                            BoosterCoreError(
                                BoosterErrorType.BoosterNeedVip,
                                "NodeListInterceptor all node is higher free vip!"
                            )
                        )
                    }
                } else {
                    // At least one node is not disabled, so the chain continues without an error.
                    chainProceed(chain)
                }

            }
    }
}
