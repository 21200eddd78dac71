/*
 * Static UI helpers for the account screens: they turn network errors into readable messages,
 * publish a valid login, post navigation to the nickname or bind-phone pages onto the main thread,
 * and track button clicks through MessageCenterManager. Page changes go through findBaseActivity
 * and its navigator, so they do nothing when the context does not lead to a base activity.
 * Messages and login state come from and go to the AccountSdk singleton.
 */
package com.taptap.compat.account.ui.helper

import android.annotation.TargetApi
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.webkit.WebView
import com.taptap.common.net.LoginInfo
import com.taptap.common.net.login.LoginInfoValidator
import com.taptap.common.net.v3.errors.TapServerError
import com.taptap.compat.account.base.AccountSdk
import com.taptap.compat.account.base.bean.PreRegisterBean
import com.taptap.compat.account.base.extension.findBaseActivity
import com.taptap.compat.account.base.systembar.log.MessageCenterManager
import com.taptap.compat.account.base.ui.BaseFragment
import com.taptap.compat.account.ui.R
import com.taptap.compat.account.ui.state.CaptchaReporter
import com.taptap.compat.account.ui.login.preregister.AddNickNameFragment
import com.taptap.compat.account.ui.login.preregister.RegisterBindPhoneNumberFragment
import com.taptap.compat.net.errors.TapNoConnectError
import com.taptap.compat.net.errors.TapOtherError
import com.taptap.compat.net.errors.TapParseError
import com.taptap.compat.net.errors.TapTimeoutError
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.net.ssl.SSLHandshakeException

object AccountUiHelper {

    @JvmStatic
    @TargetApi(11)
    fun clearWebViewJsInterfaces(webView: WebView?) {
        if (webView == null) {
            return
        }
        // Strips these three interface names from the WebView so page scripts cannot call objects
        // exposed under them.
        webView.removeJavascriptInterface("searchBoxJavaBridge_")
        webView.removeJavascriptInterface("accessibility")
        webView.removeJavascriptInterface("accessibilityTraversal")
    }

    @JvmStatic
    fun getErrorMessage(error: Throwable?): String {
        if (error == null) return ""
        // Without an SDK config context no string resource can be loaded, so every error then maps
        // to an empty string.
        val resources =
            AccountSdk.getInstance().config?.context ?: return ""
        var msg = ""

        // Branches are tried in order and the first match wins, so the SSL case must stay above
        // the general TapOtherError case; any other Throwable leaves msg empty.
        when {
            error is TapTimeoutError -> {
                /*链接超时*/
                msg = resources.getString(R.string.error_connect_over_time)
            }
            error is TapNoConnectError -> {
                /*当前网络不可用，请检查网络*/
                msg = resources.getString(R.string.error_no_net)
            }
            error is TapParseError -> {
                /*数据解析错误*/
                msg = resources.getString(R.string.error_parser)
            }
            error is TapServerError -> {
                val te: TapServerError = error
                msg = te.mesage
            }
            // Example: a TapOtherError caused by an SSLHandshakeException whose message is null or
            // empty yields error_sslHandShake filled with the current time formatted as yyyy/MM/dd
            // HH:mm.
            error is TapOtherError && error.cause is SSLHandshakeException -> {
                val sslException = error.cause as SSLHandshakeException
                msg = sslException.message ?: ""
                if (TextUtils.isEmpty(msg)) {
                    val format = SimpleDateFormat("yyyy/MM/dd HH:mm",
                                                  Locale.getDefault())
                    val dateNowStr = format.format(Date())
                    msg = resources.getString(
                        R.string.error_sslHandShake, dateNowStr)
                }
            }
            error is TapOtherError -> {
                msg = resources.getString(R.string.error_connect_error)
            }
        }
        return msg
    }

    @JvmStatic
    fun onLoginSuccess(context: Context?, loginInfo: LoginInfo) {
        // Invalid login info is dropped: no click is tracked and loginLiveData keeps its old
        // value.
        if (LoginInfoValidator.isValid(loginInfo)) {
            reportRegisterFinished(context)

            // postValue allows calls from any thread; observers get the value later on the main
            // thread.
            AccountSdk.getInstance().loginLiveData.postValue(loginInfo)
        }
    }

    @JvmStatic
    fun openAddNickNameDelayed(context: Context?, preRegisterBean: PreRegisterBean?, loginMethod: String) {
        // Nothing is scheduled without a pre-register bean or a context; otherwise the nickname
        // page opens 200 ms later on the main looper, with both values passed under the keys
        // preRegisterBean and loginMethod.
        if (preRegisterBean == null) {
            return
        }
        context?.mainLooper?.let { mainLooper ->
            Handler(mainLooper).postDelayed({
                val bundle = Bundle().apply {
                    putParcelable("preRegisterBean", preRegisterBean)
                    putString("loginMethod", loginMethod)
                }
                startFragment(context, AddNickNameFragment::class.java, bundle)
            }, 200)
        }
    }

    /**
     * 在主线程执行：手机号登录或预注册中时返回并通知结果，否则进入绑定手机号页面
     */
    @JvmStatic
    fun navigateToBindPhone(context: Context?, loginMethod: String?) {
        context?.mainLooper?.let { mainLooper ->
            Handler(mainLooper).post {
                // Example: loginMethod phone, or a config whose isPreRegistering is true, closes
                // the current page and posts true to the captcha result LiveData; any other
                // method, null included, blocks back navigation and pushes the bind page.
                if (loginMethod == "phone" || AccountSdk.getInstance().config?.isPreRegistering == true) {
                    findBaseActivity(context)?.onBackPressed()
                    CaptchaReporter.getResultLiveData(context)?.postValue(true)
                } else {
                    findBaseActivity(context)?.setPreventBack(true)
                    startFragment(context, RegisterBindPhoneNumberFragment::class.java, null)
                }
            }
        }
    }

    /**
     * 上报注册完成按钮点击
     */
    @JvmStatic
    fun reportRegisterFinished(context: Context?) {
        val baseActivity = findBaseActivity(context)
        val baseFragment = baseActivity?.navigator?.currentFragment
        val pagePath = baseFragment?.pagePath
        // Falls back to the nickname page path when there is no current fragment or it has no
        // path.
        MessageCenterManager.track(hashMapOf("path" to (pagePath ?: "/Login/SettingNickname"), "action" to "click", "type" to "Button", "identify" to "注册完成"))
    }

    /**
     * 上报跳过绑定手机号按钮点击
     */
    @JvmStatic
    fun reportSkipBindMobile() {
        MessageCenterManager.track(hashMapOf("path" to "/Login/BindMobile", "action" to "click", "type" to "Button", "identify" to "Skip"))
    }

    @JvmStatic
    fun startFragment(context: Context?, fragmentCls: Class<out BaseFragment>, bundle: Bundle?) {
        // The fragment is pushed only when the context leads to a base activity that has a
        // navigator.
        findBaseActivity(context)?.navigator?.pushFragment(fragmentCls, bundle)
    }
}
