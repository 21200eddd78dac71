/*
 * Connects QQ login to the account handler framework through the shared QQAccount singleton. The
 * constructor passes the app id to it, and availability checks, activity results and cancellation
 * are forwarded to it. setSocialConfig must run before createLoginView, because no view is built
 * without an enabled config. The login button starts QQ login on click only when no other
 * available handler is registered, sometimes after a confirmation dialog, and it dims while
 * pressed.
 */
package com.taptap.compat.third_part.qq

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.taptap.compat.account.base.TapCompatAccount
import com.taptap.compat.account.base.bean.SocialConfig
import com.taptap.compat.account.base.extension.getDimensionOffset
import com.taptap.compat.account.base.extension.isLandscape
import com.taptap.compat.account.base.extension.scanForActivity
import com.taptap.compat.account.base.social.AccountHandler
import com.taptap.compat.account.base.ui.dialog.AlertDialogHelper
import com.taptap.compat.account.base.util.DeviceUtils
import com.taptap.compat.third_part.qq.widget.LoginItem

class QQLoginProvider(appId: String) : AccountHandler {

    init {
        QQAccount.getInstance().setAppId(appId)
    }

    override fun isAvailable(): Boolean = QQAccount.getInstance().isSupported()

    /**
     * Stays null until setSocialConfig is called, and createLoginView returns null while it is
     * null.
     */
    private var socialConfig: SocialConfig? = null
    override fun setSocialConfig(social: SocialConfig) {
        socialConfig = social
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun createLoginView(context: Context): View? {
        // A config that is missing or disabled falls through to the null return, so no QQ entry is
        // shown.
        socialConfig?.takeIf { it.isEnabled }?.let { social ->
            val isLandscape = context.isLandscape()
            val item = LoginItem(context, small = isLandscape).apply {
                setIcon(R.drawable.icon_v2_qq)
                setName("QQ")
                setOnClickListener(LoginClickListener(context))
                setOnTouchListener(TouchAlphaListener)
            }
            // The width is 44dp in landscape, where the item is also built small, and 106dp in
            // portrait; the height wraps the content.
            item.layoutParams = LinearLayout.LayoutParams(
                if (isLandscape) {
                    context.getDimensionOffset(R.dimen.dp44)
                } else {
                    context.getDimensionOffset(R.dimen.dp106)
                },
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            return item
        }
        return null
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        QQAccount.getInstance().onActivityResult(requestCode, resultCode, data)
    }

    override fun cancelLogin() {
        QQAccount.getInstance().finishRequest()
    }

    private inner class LoginClickListener(private val context: Context) : View.OnClickListener {
        override fun onClick(v: View) {
            // Repeated taps in quick succession are dropped, so login is not started twice.
            if (DeviceUtils.isRapidClick()) {
                return
            }
            // The identity check skips this provider; if any other registered handler is
            // available, the click does nothing.
            val other = TapCompatAccount.getInstance().handlers.values
                .find { it !== this@QQLoginProvider && it.isAvailable() }
            if (other == null) {
                val alertDialog = socialConfig?.alertDialog
                if (alertDialog != null) {
                    // Login starts only from the dialog's callback.
                    AlertDialogHelper.show(context, alertDialog) { startLogin(context) }
                } else {
                    startLogin(context)
                }
            }
        }
    }

    private fun startLogin(context: Context) {
        // Login needs an Activity, so nothing happens if the context is not backed by one.
        context.scanForActivity()?.let {
            QQAccount.getInstance().login(it)
        }
    }

    private object TouchAlphaListener : View.OnTouchListener {
        override fun onTouch(v: View, event: MotionEvent): Boolean {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> v.alpha = .5f
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> v.alpha = 1f
                else -> {
                }
            }
            // Returning false leaves the event unconsumed, so the click listener still fires.
            return false
        }
    }
}
