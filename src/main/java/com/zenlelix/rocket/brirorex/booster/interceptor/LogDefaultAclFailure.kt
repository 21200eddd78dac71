/*
 * Logs a failed default ACL download with its URL and file path, then passes false to the
 * callback. AclLoadCallback turns that into a LoadAclFailed error.
 */
package com.zenlelix.rocket.brirorex.booster.interceptor

import com.zenlelix.rocket.brirorex.booster.request.BriroRexRequest

// 下载默认acl失败
internal fun logDefaultAclFailure(
    request: BriroRexRequest,
    url: String,
    filePath: String,
    callBack: (loadResult: Boolean) -> Unit
) {
    request.log("default acl 下载失败；url=$url;filePath=$filePath")
    callBack(false)
}
