/*
 * Extension that opens the login screen and returns whether it was started; it refuses when there
 * is no context, or when a user is logged in and the mode is not Sdk.
 */
package com.taptap.compat.account.ui.loginflow

import android.content.Context
import android.os.Bundle
import com.taptap.compat.account.base.TapCompatAccount
import com.taptap.compat.account.ui.login.LoginActivity
import com.taptap.compat.account.ui.login.LoginMode

fun TapCompatAccount.openLogin(
    context: Context?,
    fullScreen: Boolean = false,
    defaultMode: LoginMode = LoginMode.Phone,
    routerData: Bundle? = null,
    callback: ((Boolean) -> Unit)? = null
): Boolean {
    // A null context returns false at once, so the callback is never handed on.
    if (context == null) return false
    // [defaultMode == LoginMode.Sdk] 时不论用户登录状态都会拉起登录页面
    if (defaultMode != LoginMode.Sdk) {
        if (isLoggedIn()) return false
    }
    LoginActivity.startActivity(context, fullScreen, defaultMode, routerData, callback)
    return true
}
