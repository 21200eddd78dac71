/*
 * Turns CC's asynchronous component callback into three login outcomes, so callers such as
 * UserRouter.checkLoginState only implement success, failure and cancel.
 */
package com.zenlelix.rocket.commonlibrary.build

import com.billy.cc.core.component.CC
import com.billy.cc.core.component.CCResult
import com.billy.cc.core.component.IComponentCallback

interface LoginResultListener: IComponentCallback {

    fun onLoginSuccess()
    fun onLoginFailure()
    fun onLoginCancel()

    // Dispatches the login result code: 0 success, 1 cancel, -1 failure
    override fun onResult(publisher: CC?, result: CCResult?) {
        // A null result, a missing key or any other code calls none of the three handlers.
        val loginResult = result?.getDataItem<Any?>("key.user.loginResult") as Int?
        when (loginResult) {
            0 -> {
                onLoginSuccess()
            }
            1 -> {
                onLoginCancel()
            }
            -1 -> {
                onLoginFailure()
            }
        }
    }
}
