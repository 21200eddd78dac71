/*
 * Reports ShareCallback events through one string callback: "0" for success, "1" for cancel, "-1"
 * for failure.
 */
package com.zenlelix.rocket.module.web.base

import com.zenlelix.rocket.commonlibrary.componentcall.ShareCallback

// 将分享结果回传做成回调类
class ShareResultCallback(val callback: (String) -> Unit) : ShareCallback {
    override fun onShareCancel() {
        callback("1")
    }

    override fun onShareSuccess() {
        callback("0")
    }

    override fun onShareFailed() {
        callback("-1")
    }

}
