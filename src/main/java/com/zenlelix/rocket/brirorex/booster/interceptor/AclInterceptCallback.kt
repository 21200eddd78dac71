/*
 * Turns a Boolean result into the next step of the booster chain: true loads the game ACL for the
 * request, and false passes a LoadAclFailed error on through the interceptor. Both branches launch
 * a coroutine on chain and return at once, so invoke can be called from non-suspending code.
 */
package com.zenlelix.rocket.brirorex.booster.interceptor

import com.zenlelix.rocket.brirorex.booster.chain.BoosterChain
import com.zenlelix.rocket.brirorex.booster.request.BoosterRequest
import com.zenlelix.rocket.brirorex.booster.request.BriroRexRequest
import com.zenlelix.rocket.brirorex.exception.BoosterCoreError
import com.zenlelix.rocket.brirorex.exception.BoosterErrorType
import kotlinx.coroutines.launch

class AclInterceptCallback(
    private val chain: BoosterChain,
    private val interceptor: ACLInterceptor,
    private val request: BoosterRequest
) : (Boolean) -> Unit {

    override fun invoke(p1: Boolean) {
        if (p1) {
            chain.launch {
                // The request must be a BriroRexRequest, or the cast throws inside this
                // coroutine.
                interceptor.loadGameAcl(chain, request as BriroRexRequest)
            }
        } else {
            chain.launch {
                val exception = BoosterCoreError(
                    BoosterErrorType.LoadAclFailed, "Default Acl 下载失败!"
                )
                // The error is handed to chainProceed rather than thrown.
                interceptor.chainProceed(chain, exception)
            }
        }
    }

}
