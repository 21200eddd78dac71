/*
 * Maps the key.share.result code onto three share callbacks.
 */
package com.zenlelix.rocket.commonlibrary.action

import com.billy.cc.core.component.CC
import com.billy.cc.core.component.CCResult
import com.billy.cc.core.component.IComponentCallback

interface ShareCallback : IComponentCallback {
    fun onShareFailed()

    fun onShareSuccess()

    fun onShareCancel()

    override fun onResult(host: CC?, result: CCResult?) {
        // The codes are 0 for success, 1 for cancel and -1 for failure. A null result or any other
        // code calls nothing.
        when (result?.getDataItem<Int>("key.share.result")) {
            0 -> onShareSuccess()
            1 -> onShareCancel()
            -1 -> onShareFailed()
        }
    }
}
