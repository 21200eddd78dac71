/*
 * Fills the booster request's node list during the NodeList step of an interceptor chain. If the
 * request already carries an error, intercept passes it straight on; otherwise getNodeList
 * collects the region list from BoosterRepository for the request id. A thrown or empty result is
 * handed to chainProceed as a BoosterCoreError. A non-empty list is marked enabled, stored on the
 * request, and the chain continues.
 */
package com.zenlelix.rocket.brirorex.booster.interceptor.gameconsole

import com.zenlelix.rocket.brirorex.booster.chain.BoosterChain
import com.zenlelix.rocket.brirorex.booster.interceptor.BoosterInterceptor
import com.zenlelix.rocket.brirorex.booster.request.BoosterRequest
import com.zenlelix.rocket.brirorex.exception.BoosterCoreError
import com.zenlelix.rocket.brirorex.exception.BoosterErrorType
import com.zenlelix.rocket.brirorex.exception.transToLog
import com.zenlelix.rocket.brirorex.repository.BoosterRepository
import com.zenlelix.rocket.brirorex.service.BoosterStep

import kotlinx.coroutines.flow.catch

internal class GCNodeListInterceptor : BoosterInterceptor {

    override val boosterStep: BoosterStep
        get() = BoosterStep.NodeList

    override suspend fun intercept(chain: BoosterChain) {
        chain.request.log("GCNodeListInterceptor intercept start.")

        // An error from an earlier step is forwarded unchanged, so no repository call is made.
        if (chain.request.isError()) {
            chainProceed(chain)
            return
        }

        getNodeList(chain, chain.request)
    }

    private suspend fun getNodeList(chain: BoosterChain, request: BoosterRequest) {
        BoosterRepository.getRegionList(request.id)
            .catch {
                // If either link is reported available, the fetch itself is blamed
                // (GetNodeListFailed); with neither, the error becomes NoNetWork.
                if (chain.request.isWifiAvailability || chain.request.isMobileAvailability) {
                    chainProceed(
                        chain,
                        BoosterCoreError(
                            BoosterErrorType.GetNodeListFailed,
                            it.transToLog(),
                            it
                        )
                    )
                } else {
                    chainProceed(
                        chain,
                        BoosterCoreError(
                            BoosterErrorType.NoNetWork,
                            "BoosterRepository getRegionList error! no network!",
                            it
                        )
                    )
                }
            }
            .collect { list ->
                if (list.isEmpty()) {
                    // An empty list counts as a failure, so later steps get an error instead of an
                    // empty node list.
                    chainProceed(
                        chain,
                        BoosterCoreError(
                            BoosterErrorType.GetNodeListFailed,
                            "NodeListInterceptor getNodeList list is empty!"
                        )
                    )
                } else {
                    // Every node is switched on before the list is stored and the chain proceeds
                    // without an error.
                    list.forEach {
                        it.enable = true
                    }
                    request.nodeList = list
                    chainProceed(chain)
                }
            }
    }

}
