/*
 * Feeds the default ACL download result back into the booster chain: on success it loads the game
 * ACL, and on failure it ends the chain with a LoadAclFailed error. Both branches launch on the
 * chain, so invoke returns at once.
 */
package com.zenlelix.rocket.brirorex.booster.interceptor

import com.zenlelix.rocket.brirorex.booster.chain.BoosterChain
import com.zenlelix.rocket.brirorex.booster.request.BoosterRequest
import com.zenlelix.rocket.brirorex.booster.request.BriroRexRequest
import com.zenlelix.rocket.brirorex.exception.BoosterCoreError
import com.zenlelix.rocket.brirorex.exception.BoosterErrorType
import kotlinx.coroutines.launch

internal class AclLoadCallback(
    private val chain: BoosterChain,
    private val interceptor: ACLInterceptor,
    private val request: BoosterRequest
) : (Boolean) -> Unit {
    // 下载默认 Acl 的结果回调
    override fun invoke(loadResult: Boolean) {
        if (loadResult) {
            // 下载默认 Acl 成功，加载 Game Acl
            chain.launch { interceptor.loadGameAcl(chain, request as BriroRexRequest) }
        } else {
            // 下载默认 Acl 失败，以错误结束
            chain.launch { interceptor.chainProceed(chain, BoosterCoreError(BoosterErrorType.LoadAclFailed, "Default Acl 下载失败!")) }
        }
    }
}
