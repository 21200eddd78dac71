/*
 * Gates TapSdkActivity behind the privacy dialog. When the dialog completes, the app is
 * initialized only if the callback gets true, and then the onLaunchMainAct callback launches
 * TapSdkActivity. On cancel, the caller gets a cancelled LoginResponse and the activity finishes.
 */
package com.zenlelix.rocket.user.sdk

import android.content.Intent
import androidx.databinding.ViewDataBinding
import com.taptap.compat.account.ui.login.sdk.bean.LoginResponse
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.base.util.getContentView
import com.zenlelix.rocket.base.util.hide
import com.zenlelix.rocket.booster.launch.PrivacyDialogHelper
import com.zenlelix.rocket.commonlibrary.base.CommonBaseActivity
import com.zenlelix.rocket.user.R

class TapSdkDelegateActivity : CommonBaseActivity<ViewDataBinding>() {

    override val isLiveDataSkipped: Boolean
        get() = true

    override val isObserveEnabled: Boolean
        get() = false

    override fun getContentViewId(): Int {
        return R.layout.user_actitity_sdk
    }

    override fun initData() {
        hide(getContentView(this))
        PrivacyDialogHelper.show(this,
            complete = {
                if (it) {
                    BaseApplication.instance.initializeApp()
                }
                BaseApplication.instance.onLaunchMainAct(this) {
                    launchTapSdkActivity()
                }
            },
            cancel = {
                returnLoginResult()
                finish()
            }
        )
    }

    // Reports a cancelled login back to the caller, echoing the request state.
    private fun returnLoginResult() {
        val response = LoginResponse(
            null,
            intent.extras?.getString("com.taptap.sdk.request.state"),
            null,
            null,
            true
        )
        // RESULT_OK is sent even for a cancel, so only the com.taptap.sdk.response extra tells
        // this reply apart.
        setResult(RESULT_OK, Intent().putExtra("com.taptap.sdk.response", response.d()))
    }

    private fun launchTapSdkActivity() {
        val intent = Intent(this, TapSdkActivity::class.java)
        // this.intent is the incoming intent, which the local val shadows. Its extras are copied
        // so TapSdkActivity sees the same request.
        this.intent.extras?.let {
            intent.putExtras(it)
        }
        // FORWARD_RESULT passes this activity's result target on, so TapSdkActivity's result
        // reaches the original caller after this one finishes.
        intent.flags = Intent.FLAG_ACTIVITY_FORWARD_RESULT
        startActivity(intent)
        finish()
        // Suppresses the closing animation.
        overridePendingTransition(0, 0)
    }

    override fun getTitleText(): String = ""
}
