/*
 * Holds the current authentication step; the checks compare against it and reset() returns it to
 * NONE.
 */
package com.taptap.compat.account.base.state

abstract class AuthStateHolder {

    var state: AuthStep = AuthStep.NONE

    open fun isLogin() = state == AuthStep.LOGIN

    open fun isBind() = state == AuthStep.BIND

    open fun isRequestCode() = state == AuthStep.REQUEST_CODE

    open fun reset() {
        state = AuthStep.NONE
    }
}
