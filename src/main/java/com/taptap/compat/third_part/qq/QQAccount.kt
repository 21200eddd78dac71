/*
 * Runs QQ sign-in through the Tencent SDK using one shared object, whose flow step is set before
 * authorization starts. login() records the step and calls authorize(), which creates the Tencent
 * client from the stored app id the first time and starts the SDK login with the shared listener.
 * onActivityResult must pass SDK results back through that same listener. QQUiListener reads the
 * access token from the SDK's JSON result and acts on the current step. For bind and login it
 * sends the token to the remote data source on a global coroutine and handles each response on the
 * main dispatcher. For a code request it passes the token straight to codeCallback.
 */
package com.taptap.compat.third_part.qq

import android.app.Activity
import android.content.Intent
import authflow.FlowState
import authflow.FlowStep
import com.taptap.compat.account.base.AccountManager
import com.taptap.compat.account.base.bean.UserInfo
import com.taptap.compat.account.base.utils.lifecycle.ActivityTracker
import com.taptap.compat.account.ui.ds.remote.LoginRemoteDS
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import report.LoginReporter
import org.json.JSONObject
import response.ResponseWrapper

class QQAccount private constructor() : FlowState() {

    /**
     * Read only when authorize first creates the Tencent client, so changing it afterwards does
     * not affect an existing client.
     */
    private var appId: String? = null

    private var tencent: Tencent? = null

    private val uiListener: IUiListener

    /**
     * Reports bind outcomes: user info on success, a throwable on failure or SDK error, and both
     * null on cancel.
     */
    private var loginCallback: ((UserInfo?, Throwable?) -> Unit)? = null

    private var codeCallback: ((String?) -> Unit)? = null

    private var remoteDataSource: LoginRemoteDS = LoginRemoteDS()

    init {
        uiListener = QQUiListener(this)
    }

    companion object {
        /**
         * Created eagerly, so every step shares this one object's state and callbacks.
         */
        private val instance = QQAccount()

        internal fun getInstance(): QQAccount {
            return instance
        }
    }

    internal class QQUiListener(private val account: QQAccount) : IUiListener {

        override fun onComplete(o: Any) {
            if (o is JSONObject) {
                // optString returns an empty string rather than null when the key is missing.
                val accessToken: String? = o.optString("access_token")
                when (account.getState()) {
                    FlowStep.BIND -> {
                        //绑定
                        val params = HashMap<String, String>()
                        params["social_type"] = "qq"
                        params["social_token"] = accessToken.orEmpty()

                        // The network flow runs off the main thread. Each emitted result is
                        // switched to Main before it reaches AccountManager and the callbacks, and
                        // reset runs after each emission.
                        GlobalScope.launch {
                            account.remoteDataSource.bindSocial(params).collect {
                                launch(Dispatchers.Main) {
                                    AccountManager.instance.onLoginResult(it)
                                    if (it is ResponseWrapper.Success) {
                                        account.loginCallback?.invoke(it.data, null)
                                    }
                                    if (it is ResponseWrapper.Error) {
                                        account.loginCallback?.invoke(null, it.throwable)
                                    }
                                    account.reset()
                                }
                            }
                        }
                    }
                    // Passes the token to codeCallback without any server call.
                    FlowStep.REQUEST_CODE -> {
                        //获取数据
                        account.codeCallback?.invoke(accessToken)
                        account.reset()
                    }
                    FlowStep.LOGIN -> {
                        //登录
                        val params = HashMap<String, String>()
                        params["method"] = "social"
                        params["social_provider"] = "qq"
                        params["social_code"] = accessToken.orEmpty()

                        GlobalScope.launch {
                            // Login results go only to LoginReporter, tagged social_qq.
                            // loginCallback is not invoked on this path.
                            account.remoteDataSource.loginSocial(params, "social_qq")
                                .collect {
                                    launch(Dispatchers.Main) {
                                        LoginReporter.report(
                                            it,
                                            ActivityTracker.current(),
                                            "social_qq"
                                        )
                                        account.reset()
                                    }
                                }
                        }
                    }
                    else -> {
                        account.reset()
                    }
                }
            }
        }

        override fun onError(e: UiError?) {
            // Only the bind step reports SDK errors to a caller, wrapping the error message in an
            // IllegalStateException.
            if (account.isBind()) {
                account.loginCallback?.invoke(null, IllegalStateException(e?.errorMessage))
            }
            account.reset()
        }

        override fun onCancel() {
            if (account.isBind()) {
                account.loginCallback?.invoke(null, null)
            }
            account.reset()
        }

        override fun onWarning(warningCode: Int) {

        }

    }

    private fun authorize(activity: Activity) {
        if (tencent == null) {
            tencent = Tencent.createInstance(appId, activity)
        }

        tencent?.apply {
            // If the session is already valid, the SDK login is skipped and the flow just resets,
            // so no listener callback fires.
            if (!isSessionValid) {
                login(activity, "get_simple_userinfo", uiListener)
            } else {
                reset()
            }
        } ?: reset()
    }

    /**
     * The state must be set before authorize, because the listener reads it when the SDK calls
     * back.
     */
    override fun login(act: Activity) {
        setState(FlowStep.LOGIN)
        authorize(act)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Does nothing until authorize has created the client.
        tencent?.run {
            Tencent.onActivityResultData(requestCode, resultCode, data, uiListener)
        }
    }

    fun setAppId(appId: String?) {
        this.appId = appId
    }
}
