/*
 * Handles a failed ACL file download flow by sending a LoadAclFailed error to the chain through
 * the interceptor's chainProceed, emitting nothing to the collector. Unlike
 * DefaultAclDownloadFailed, it reports to the chain directly rather than through a Boolean
 * callback.
 */
package com.zenlelix.rocket.brirorex.booster.interceptor

import com.zenlelix.rocket.brirorex.booster.chain.BoosterChain
import com.zenlelix.rocket.brirorex.exception.BoosterCoreError
import com.zenlelix.rocket.brirorex.exception.BoosterErrorType
import java.io.File
import kotlinx.coroutines.flow.FlowCollector

internal class GameAclDownloadFailed(
    private val interceptor: ACLInterceptor,
    private val chain: BoosterChain,
    private val url: String,
    private val filePath: String
) {

    suspend operator fun invoke(it: FlowCollector<File>, cause: Throwable) {
        // The cause is left out of the error, so only the url and filePath in the message identify
        // the failed download.
        interceptor.chainProceed(
            chain, BoosterCoreError(
                BoosterErrorType.LoadAclFailed, "Acl 下载失败；url=$url;filePath=$filePath"
            )
        )
    }
}
