/*
 * Shows a bottom login sheet as its own activity and reports the outcome to the caller identified
 * by call_id through CC. launch packs the options into the intent, initData reads them and
 * registers this activity as a login listener, and onStart slides the sheet in unless auto-login
 * already began. The listener callbacks then hide the sheet, finish, and send 1 for success, 0 for
 * logout or cancel, or -1 for an error. When a user arrives, the real-name check runs first and a
 * freshman-event fetch decides whether to report success.
 */
package com.zenlelix.rocket.moudle.user.features.loginwindow

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.lifecycleScope
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.commonlibrary.base.CommonBaseActivity
import com.zenlelix.rocket.commonlibrary.bean.activity.ActivityType
import com.zenlelix.rocket.commonlibrary.bean.user.LoginInfo
import com.zenlelix.rocket.commonlibrary.extension.findActivity
import com.zenlelix.rocket.commonlibrary.extension.pathId
import com.zenlelix.rocket.commonlibrary.extension.startActivityWithPath
import com.zenlelix.rocket.commonlibrary.protocol.activity.RewardVideoManager as IEventServer
import com.zenlelix.rocket.commonlibrary.protocol.log.AnalyticsEventBuilder
import com.zenlelix.rocket.commonlibrary.user.LoginListener
import com.zenlelix.rocket.commonlibrary.response.BoosterApiException
import com.zenlelix.rocket.commonlibrary.response.BriroRexApiError
import com.zenlelix.rocket.commonlibrary.result.onError
import com.zenlelix.rocket.commonlibrary.result.onSuccess
import com.zenlelix.rocket.moudle.user.R
import com.zenlelix.rocket.moudle.user.UserModule
import com.billy.cc.core.component.CC
import com.billy.cc.core.component.CCResult
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import org.kodein.di.instance

class LoginWindowActivity : CommonBaseActivity<ViewDataBinding>(), LoginListener {

    /**
     * Collector started in onUserChanged; onLoginSuccess cancels it so later emissions cannot
     * report success again.
     */
    private var loginJob: Job? = null

    // Extra
    private var callId = ""
    /**
     * Zero means no game; logLoginResult and logLoginDialogView then log no identify value.
     */
    private var tapTapId = 0L

    private var checkIdCard = false
    private var checkIdCardIsTeen = false

    private var loginTrigger = "byUserHeader"

    /**
     * Set in initData for auto-login or in onStart on first show, so the slide-in animation runs
     * at most once per instance.
     */
    private var autoLoginStarted = false

    private val showDuration: Long = 100
    /**
     * initData sets this to zero for auto-login, so animateHideList runs its end action with no
     * delay.
     */
    private var hideDuration: Long = 300

    private val iEventServer by BaseApplication.instance.di.instance<IEventServer>()

    override fun getName(): String = pathId.orEmpty()

    override fun getTitleText(): String = ""
    override fun getContentViewId(): Int = R.layout.user_activity_login_window
    override fun isStatusBarPaddingEnabled(): Boolean = true
    override val isObserveEnabled: Boolean
        get() = false

    override fun initData() {
        callId = intent.getStringExtra("call_id") ?: ""
        loginTrigger = intent.getStringExtra("login_trigger") ?: "byUserHeader"
        intent.getLongExtra("game_id", 0)
        intent.getIntExtra("from_page", 0)
        tapTapId = intent.getLongExtra("tap_tap_id", 0)
        checkIdCard = intent.getBooleanExtra("check_id_card", false)
        checkIdCardIsTeen = intent.getBooleanExtra("check_id_card_is_teen", false)
        val autoLogin = intent.getBooleanExtra("auto_login", false)
        // Registered before startLogin so no callback is missed; onDestroy removes it.
        UserModule.user.addLoginListener(this)
        if (autoLogin) {
            // 自动为登录
            autoLoginStarted = true
            // Must be zeroed before startLogin, which reads it through animateHideList.
            hideDuration = 0
            startLogin()
            AnalyticsEventBuilder().setPath(pathId)
                .setAction("OtherClick")
                .setType("LoginClick").logClick()
        }
        logLoginDialogView(autoLogin)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        UserModule.user.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        super.onDestroy()
        UserModule.user.removeLoginListener(this)
    }

    override fun onStart() {
        super.onStart()
        if (!autoLoginStarted) {
            // 该情况为手动点击触发,需要show list
            autoLoginStarted = true
            // Posted so the container has been laid out; translationY equal to its height puts it
            // just off its resting place before it animates back to zero over 100 ms.
            findViewById<View>(R.id.act_login_list_container)!!.post(Runnable {
                findViewById<View>(R.id.act_login_list_container)!!.translationY =
                    findViewById<View>(R.id.act_login_list_container)!!.height.toFloat()
                findViewById<View>(R.id.act_login_list_container)!!.visibility = View.VISIBLE
                findViewById<View>(R.id.share_list_bg_view)!!.animate().alpha(
                  0.4f
                ).setDuration(showDuration)
                findViewById<View>(R.id.act_login_list_container)!!.animate().translationY(
                  0F
                ).setDuration(showDuration).withEndAction {
                    // 动画结束后才允许点击
                    bindClickListeners()
                }
            })
        }
    }

    override fun onUserChanged(info: LoginInfo) {
        // The freshman fetch runs only inside this callback, after the real-name check with the
        // stored id-card flags and trigger.
        RealNameDialogHelper.checkRealName(this, callId, checkIdCard, false, checkIdCardIsTeen, loginTrigger) {
            loginJob = lifecycleScope.launch {
                // 获取用户判断是否为新手
                iEventServer.fetchEventByType(ActivityType.ActivityTypeFreshman).collect {
                    it.onSuccess {
                        onLoginSuccess()
                    }
                    // An error counts as success unless it is a BoosterApiException whose errno
                    // equals AUTH_EMPTY_ERROR; in that case nothing is reported and the sheet
                    // stays.
                    it.onError { exp, _ ->
                      var empty = false
                        if (exp is BoosterApiException) {
                            exp.result?.let {
                              empty = it.errno == BriroRexApiError.AUTH_EMPTY_ERROR.value } }
                        if (!empty) {
                            onLoginSuccess()
                        }
                    }
                }
            }
        }
    }

    override fun onLogout() {
        animateHideList {
            finish()
            // Result 0 marks a cancel; background taps and the cancel button also lead here
            // through bindClickListeners.
            CC.sendCCResult(callId, CCResult.success("key.user.loginResult", 0))
        }
        logLoginResult("Cancel")
    }

    override fun onLoginError(e: Throwable) {
        animateHideList {
            finish()
            // Result -1 marks a failed login.
            CC.sendCCResult(callId, CCResult.success("key.user.loginResult", -1))
        }
        logLoginResult("Failure")
    }

    /**
     * The back key is ignored, so the window closes only through a listener callback or the cancel
     * paths.
     */
    override fun onBackPressed() {
        // do nothing
    }

    private fun startLogin() {
        // The list is hidden with an empty end action, so the activity stays open while login
        // continues.
        animateHideList {
        }
        UserModule.user.unbindActivity(this)
        // Has to follow animateHideList, which calls hideLoading first; the other order would
        // clear the spinner at once.
        showLoading()
    }


    private fun animateHideList(runnable: Runnable?) {
        hideLoading()
        // Passing true makes all three views unclickable, so no second tap can start while the
        // sheet leaves.
        setButtonsClickable(true)
        findViewById<View>(R.id.share_list_bg_view)!!.animate().alpha(
          0F
        ).setDuration(hideDuration)
        findViewById<View>(R.id.act_login_list_container)!!.animate().translationY(
          findViewById<View>(R.id.act_login_list_container)!!.height.toFloat()
        ).setDuration(hideDuration)
        // The runnable runs after hideDuration, e.g. 300 ms for a manual open and 0 for
        // auto-login, so finish happens when the slide-out ends.
        findViewById<View>(R.id.act_login_list_container)!!.postDelayed(runnable, hideDuration)
    }

    /**
     * True turns clicking off and false turns it on.
     */
    private fun setButtonsClickable(disable: Boolean) {
        findViewById<View>(R.id.login_window_login_btn)!!.isClickable = !disable
        findViewById<View>(R.id.share_list_bg_view)!!.isClickable = !disable
        findViewById<View>(R.id.login_window_cancel_btn)!!.isClickable = !disable
    }

    private fun bindClickListeners() {
        findViewById<View>(R.id.login_window_login_btn)!!.setOnClickListener {
            AnalyticsEventBuilder().setPath(pathId)
                .setAction("OtherClick")
                .setType("LoginClick").setIdentify(tapTapId.toString()).logClick()
            startLogin()
        }
        findViewById<View>(R.id.share_list_bg_view)!!.setOnClickListener {
            onLogout()
        }
        findViewById<View>(R.id.login_window_cancel_btn)!!.setOnClickListener {
            onLogout()
        }
    }

    private fun onLoginSuccess() {
        loginJob?.cancel()
        animateHideList {
            finish()
            // Result 1 marks success; it is sent after finish inside the delayed end action.
            CC.sendCCResult(callId, CCResult.success("key.user.loginResult", 1))
        }
        logLoginSuccess()
    }

    private fun logLoginSuccess() {
        logLoginResult("Success")
    }

    private fun logLoginResult(result: String) {
        val identifyStr = if (tapTapId != 0L) tapTapId.toString() else null
        // For example, tapTapId 12345 logs type Game with identify "12345", while 0 logs type
        // Button with no identify.
        val type = if (identifyStr != null) "Game" else "Button"

        AnalyticsEventBuilder()
            .setPath(pathId)
            .setAction("LoginResult")
            .setType(type)
            .setIdentify(identifyStr)
            .putParam("result_type", result)
            .logResult()
    }

    private fun logLoginDialogView(autoLogin: Boolean) {
        // Auto-login opens no visible dialog, so no impression is logged.
        if (autoLogin) {
            // 如果是自动为登录,就不需要log
            return
        }
        val identifyStr = if (tapTapId != 0L) tapTapId.toString() else null
        AnalyticsEventBuilder().setPath(pathId)
            .setAction("OtherView")
            .setType("LoginDialog")
            .setIdentify(identifyStr)
            .logImpression()
    }

    companion object {
        fun launch(
          context: Context,
          callId: String,
          autoLogin: Boolean,
          loginTrigger: String,
          gameId: Long, // 登录时，游戏ID
          fromPage: Int, // 登录时，所在页面
          tapTapId: Long?,
          checkIdCard: Boolean,
          checkIdCardIsTeen: Boolean) {
            // When the context resolves to no activity, nothing starts and the caller gets no
            // result.
            val activity = context.findActivity()
            if (activity != null) {
                val intent = Intent(context, LoginWindowActivity::class.java)
                intent.putExtra("call_id", callId)
                intent.putExtra("auto_login", autoLogin)
                intent.putExtra("login_trigger", loginTrigger)
                intent.putExtra("game_id", gameId)
                intent.putExtra("from_page", fromPage)
                // tapTapId is nullable here, unlike the other extras.
                intent.putExtra("tap_tap_id", tapTapId)
                intent.putExtra("check_id_card", checkIdCard)
                intent.putExtra("check_id_card_is_teen", checkIdCardIsTeen)
                activity.startActivityWithPath(intent)
            }
        }
    }

}
