/*
 * Ends the chain for a failed game ACL download. The error is never null, so chainProceed sends it
 * to chain.onError, with the URL and file path in the message.
 */
package com.zenlelix.rocket.brirorex.booster.interceptor

import com.zenlelix.rocket.brirorex.booster.chain.BoosterChain
import com.zenlelix.rocket.brirorex.exception.BoosterCoreError
import com.zenlelix.rocket.brirorex.exception.BoosterErrorType

// 下载游戏的acl失败
internal suspend fun ACLInterceptor.reportGameAclFailure(
    chain: BoosterChain,
    url: String,
    filePath: String
) {
    chainProceed(
        chain,
        BoosterCoreError(
            BoosterErrorType.LoadAclFailed,
            "Acl 下载失败；url=$url;filePath=$filePath"
        )
    )
}
