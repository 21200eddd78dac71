/*
 * Turns a login component's integer result into one of four callbacks.
 */
package com.zenlelix.rocket.commonlibrary.action

import com.billy.cc.core.component.CC
import com.billy.cc.core.component.CCResult
import com.billy.cc.core.component.IComponentCallback

/**
 * 登录
 */
interface LoginCallback : IComponentCallback {
    fun onLoginSuccess()

    /**
     * 重试
     */
    fun onLoginRetry()

    fun onLoginRegister()

    fun onLoginFailed()

    override fun onResult(host: CC?, result: CCResult?) {
        // A null result, a missing key, or any code other than 0, 1, 2 or -1 calls no method.
        when (result?.getDataItem<Int>("key.user.loginResult")) {
            0 -> onLoginSuccess()
            1 -> onLoginRegister()
            2 -> onLoginRetry()
            -1 -> onLoginFailed()
        }
    }
}
