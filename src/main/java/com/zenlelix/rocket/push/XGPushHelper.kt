/*
 * Sets up the XG push SDK and links push accounts to the logged-in user. init applies credentials
 * and switches, creates the notification channel and registers; only when registration succeeds
 * does it add a login listener and upsert the current user's accounts and nickname. The badge
 * count is reset at init and again each time the app comes to the foreground.
 */
package com.zenlelix.rocket.push

import android.app.Application
import android.content.Context
import com.blankj.utilcode.util.AppUtils
import com.tencent.android.tpush.XGIOperateCallback
import com.tencent.android.tpush.XGPushConfig
import com.tencent.android.tpush.XGPushManager
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.commonlibrary.action.UserRouter
import com.zenlelix.rocket.commonlibrary.bean.user.LoginInfo
import com.zenlelix.rocket.commonlibrary.extension.logWarningWithBriroRexTag
import com.zenlelix.rocket.commonlibrary.global.AppStatusListener
import com.zenlelix.rocket.commonlibrary.user.LoginListener

object XGPushHelper {

    /**
     * Account type 1 carries the uid and type 2 the tapId, each only when positive; runCatching drops
     * SDK errors so the nickname update still runs.
     */
    private fun upsertAccounts(context: Context, info: LoginInfo) {
        // The list may be empty when neither id is positive, and it is sent anyway; for example,
        // uid 0 with tapId 42 sends one account of type 2 with the value "42".
        runCatching {
            val accounts = mutableListOf<XGPushManager.AccountInfo>()
            info.uid.takeIf { it > 0 }?.let { accounts.add(XGPushManager.AccountInfo(1, it.toString())) }
            info.userInfo.tapId.takeIf { it > 0 }?.let { tapId ->
                accounts.add(XGPushManager.AccountInfo(2, tapId.toString()))
            }
            XGPushManager.upsertAccounts(context, accounts, null)
        }
        // Outside the runCatching block, so the nickname update runs even if the account upsert
        // throws.
        upsertNickname(context, info)
    }

    private fun upsertNickname(context: Context, info: LoginInfo?) {
        runCatching {
            // A null or empty name skips the attribute update.
            info?.userInfo?.name?.takeIf { it.isNotEmpty() }?.let { nickname ->
                XGPushManager.upsertAttributes(context, "nickname", mapOf("nickname" to nickname), null)
                nickname
            }
        }
    }

    /**
     * Callers always get a string: the fallback text replaces a null token.
     */
    fun getToken() = XGPushConfig.getToken(BaseApplication.instance) ?: "Token is Null !!"

    fun init(context: Application) {
        // Credentials and vendor ids are set before registerPush, which depends on them.
        XGPushAppConfig.setAccessConfig(context)
        XGPushConfig.enableDebug(context, false)
        XGPushConfig.enablePullUpOtherApp(context, false) // 拉活其他App
        XGPushConfig.enableOtherPush(context, true) // 注册其他厂商的推送
        XGPushAppConfig.setPushAppIds(context) // 注册其他厂商的推送通道，需要配置pushid和appkey
        // Creates a channel with id "BriroRexPushChannel" and a label from string resources.
        XGPushManager.createNotificationChannel(
            context,
            "BriroRexPushChannel",
            context.getString(R.string.tap_booster_push_notification_label),
            true,
            true,
            true,
            null
        )

        XGPushManager.registerPush(context, object : XGIOperateCallback {
            override fun onSuccess(data: Any?, flag: Int) {
                val text = "注册成功，设备token为：$data"
                logWarningWithBriroRexTag(text)
                // The listener is added only after registration succeeds, so account upserts
                // happen only once the device is registered.
                UserRouter.getUserDataInterface()?.addLoginListener(object : LoginListener {
                    override fun onUserChanged(userInfo: LoginInfo) {
                        upsertAccounts(context, userInfo)
                    }
                })
                // Covers a user who is already logged in when registration completes.
                if (UserRouter.getUserDataInterface()?.isTokenValid() == true) {
                    UserRouter.getUserDataInterface()?.getUserInfo()?.let { upsertAccounts(context, it) }
                }
            }

            override fun onFail(data: Any?, errCode: Int, msg: String?) {
                val text = "注册失败，错误码：$errCode, 错误信息：$msg"
                logWarningWithBriroRexTag(text)
            }
        })

        XGPushConfig.resetBadgeNum(context)

        // Each foreground callback resets the badge count again.
        AppUtils.registerAppStatusChangedListener(
            AppStatusListener(
                foregroundCallback = {
                    XGPushConfig.resetBadgeNum(context)
                }
            )
        )
    }

}
