/*
 * Applies the final result of a login attempt and logs successful logins. doLoginAtLast updates
 * the global login info and the LoginActivity result on success, hands Suspend results to
 * LoginNavigator by value type, and on failure shows a toast and posts false. It returns the same
 * result so calls can be chained.
 */
package com.taptap.compat.account.ui.loginflow

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.taptap.compat.account.base.TapCompatAccount
import com.taptap.compat.account.base.helper.route.RouteLogger
import com.taptap.compat.account.base.bean.LoginInfo
import com.taptap.compat.account.base.bean.PreRegisterBean
import com.taptap.compat.account.base.bean.Result2
import com.taptap.compat.account.base.extension.hasInfoText
import com.taptap.compat.account.base.extension.scanForActivity
import com.taptap.compat.account.base.util.ToastUtils
import com.taptap.compat.account.ui.login.LoginActivity
import com.taptap.compat.account.ui.navigation.LoginNavigator

/**
 * Walks the context up to an Activity; any context not inside a LoginActivity gives null, so the
 * posts below are skipped.
 */
fun getLoginLiveData(context: Context?): MutableLiveData<Boolean>? {
    return (context?.scanForActivity() as? LoginActivity)?.getLoginResult()
}

internal fun Result2<LoginInfo>.doLoginAtLast(
    context: Context?,
    loginMethod: String
): Result2<LoginInfo> {
    when (this) {
        is Result2.Success -> {
            // 更新用户登录信息
            if (data.hasInfoText()) {
                TapCompatAccount.getInstance().getLoginInfo().postValue(data)
                getLoginLiveData(context)?.postValue(true)
            }
        }

        is Result2.Suspend -> {
            // Suspend values of any other type fall through with no action.
            when (val value = value) {
                is PreRegisterBean -> {
                    LoginNavigator.handlePreRegister(context, value, loginMethod)
                }

                is LoginInfo -> {
                    LoginNavigator.handleLoginInfo(context, value)
                    LoginNavigator.handleLoginMethod(context, loginMethod)
                }
            }
        }

        is Result2.Failed -> {
            LoginNavigator.getErrorMessage(throwable)?.let {
                ToastUtils.showIfNotEmpty(it)
            }
            // False is posted even when there is no error message to show.
            getLoginLiveData(context)?.postValue(false)
        }
    }

    return this
}

internal fun Result2<LoginInfo>.sendUserLog(loginMethod: String?, action: String) {
    when (this) {
        is Result2.Success -> {
            // Logged only when there is info text and a non-empty login method; Suspend and Failed
            // results log nothing.
            if (data.hasInfoText() && !loginMethod.isNullOrEmpty()) {
                val map = hashMapOf<String, String>()
                map["action"] = action
                map["login_method"] = loginMethod
                RouteLogger.logTapEvent("tap-log", map)
            }
        }

        is Result2.Suspend -> {

        }

        is Result2.Failed -> {

        }
    }
}
