/*
 * Handles a failed ACL file download flow: it logs the url and filePath through the request, then
 * reports false to callBack, emitting nothing to the collector and leaving cause out of the log.
 */
package com.zenlelix.rocket.brirorex.booster.interceptor

import com.zenlelix.rocket.brirorex.booster.request.BriroRexRequest
import java.io.File
import kotlinx.coroutines.flow.FlowCollector

class DefaultAclDownloadFailed(
    private val request: BriroRexRequest,
    private val url: String,
    private val filePath: String,
    private val callBack: ((Boolean) -> Unit)
) {

    suspend operator fun invoke(it: FlowCollector<File>, cause: Throwable) {
        request.log("default acl 下载失败；url=$url;filePath=$filePath")
        callBack.invoke(false)
    }
}
