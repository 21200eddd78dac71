/*
 * Shows a login screen that opens the main page with the Uri it was started with. That happens
 * either after a tap on the login view clears a device permission check, or when the registered
 * app-status callback finds a valid session token. The listener is registered in initData and
 * removed in onDestroy. A global config reporting the server unavailable redirects to the
 * unavailable route. Back must be pressed twice within two seconds to exit.
 */
package com.zenlelix.rocket.moudle.user.features.login

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Toast
import androidx.databinding.ViewDataBinding
import com.blankj.utilcode.util.AppUtils
import com.zenlelix.rocket.base.clicks.ClickThrottle
import com.zenlelix.rocket.booster.launch.BoosterRouter
import com.zenlelix.rocket.commonlibrary.action.AppActions
import com.zenlelix.rocket.commonlibrary.action.UserRouter
import com.zenlelix.rocket.commonlibrary.base.CommonBaseActivity
import com.zenlelix.rocket.commonlibrary.booster.AppDeviceHelper
import com.zenlelix.rocket.commonlibrary.booster.ResourceUtils
import com.zenlelix.rocket.commonlibrary.extension.pathId
import com.zenlelix.rocket.commonlibrary.extension.logActivityEvent
import com.zenlelix.rocket.commonlibrary.extension.registerInstallReceiver
import com.zenlelix.rocket.commonlibrary.global.AppStateStore
import com.zenlelix.rocket.commonlibrary.global.AppStatusListener
import com.zenlelix.rocket.commonlibrary.protocol.log.AnalyticsEventBuilder
import com.zenlelix.rocket.commonlibrary.router.BoosterUri
import com.zenlelix.rocket.moudle.user.R
import java.util.Timer
import java.util.TimerTask

class LoginActivity : CommonBaseActivity<ViewDataBinding>() {

    companion object {
        /**
         * targetUri may be null. It is passed through unchanged to AppActions.openMainPage
         * after login.
         */
        fun start(context: Context, targetUri: Uri?) {
            val intent = Intent(context, LoginActivity::class.java)
            intent.data = targetUri
            context.startActivity(intent)
        }
    }

    @Volatile
    private var backPressedOnce = false

    /**
     * The listener is held in a field so that the same instance is given to both register and
     * unregister.
     */
    private val checkTask = AppStatusListener { checkLoginState() }

    override fun getContentViewId(): Int = R.layout.user_activity_login

    override fun getTitleText(): String = ""

    override fun getName(): String = "/Login"

    override fun initData() {
        registerInstallReceiver()
        AppUtils.registerAppStatusChangedListener(checkTask)
        findViewById<View>(R.id.um_id_login_tv)?.setOnClickListener {
            // ignore repeated taps in quick succession
            if (ClickThrottle.isFastClick()) return@setOnClickListener
            // openTargetUri runs only inside this callback, so navigation waits on the check,
            // while the click event below is logged as soon as the check starts.
            AppDeviceHelper.triggerPermissionCheck(this) {
                openTargetUri()
            }
            val event = AnalyticsEventBuilder()
            event.setPath(pathId)
            event.setAction("OtherClick")
            event.setType("LoginClick")
            event.logClick()
        }
        // 服务不可用时拦截
        AppStateStore.globalConfig.observe(this) { config ->
            if (config?.serverConfig?.serverAvailability == false) {
                val uri = BoosterUri()
                uri.appendPath("/server/unavailable")
                uri.rebuild()
                BoosterRouter.navigate(this, uri.getDelegate())
            }
        }
        logActivityEvent()
    }

    override fun onBackPressed() {
        if (backPressedOnce) {
            finish()
            AppActions.exitBriroRex()
        } else {
            Toast.makeText(this, ResourceUtils.getString(R.string.toastSystemBackFirst), Toast.LENGTH_SHORT).show()
            backPressedOnce = true
            // Each first press gets its own Timer that cancels itself after firing. For example,
            // presses at 0 s and 1.5 s exit, while presses at 0 s and 2.5 s just show the toast
            // again.
            val timer = Timer()
            timer.schedule(object : TimerTask() {
                override fun run() {
                    backPressedOnce = false
                    timer.cancel()
                }
            }, 2000)
        }
    }

    override fun onDestroy() {
        AppUtils.unregisterAppStatusChangedListener(checkTask)
        super.onDestroy()
    }

    private fun checkLoginState() {
        // A null session service or an invalid token leaves the user on this screen.
        UserRouter.getSessionService()?.let {
            if (it.isTokenValid()) openTargetUri()
        }
    }

    private fun openTargetUri() {
        AppActions.openMainPage(this, intent.data)
        finish()
        overridePendingTransition(0, R.anim.right_out)
    }
}
