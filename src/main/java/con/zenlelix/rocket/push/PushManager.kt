/*
 * Sets up push for the app and links the signed-in user to the device on the push service.
 * initPush configures the SDK, creates a notification channel, registers the device with a
 * PushRegisterCallback and resets the badge count. The callback later calls bindAccount, which
 * upserts the user's account IDs and then their nickname. No state is kept here; everything is
 * written into the push SDK keyed by the context passed in.
 */
package con.zenlelix.rocket.push

import android.app.Application
import android.content.Context
import com.blankj.utilcode.util.d_2
import com.tencent.android.tpush.XGPushConfig
import com.tencent.android.tpush.XGPushManager
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.commonlibrary.bean.user.LoginInfo
import com.zenlelix.rocket.commonlibrary.global.AppStatusListener

object PushManager {

    fun bindAccount(context : Context, info: LoginInfo) {
        upsertAccounts(context, info)
    }

    fun getToken(): String {
        // A missing token comes back as a fixed message text rather than null, so callers cannot
        // detect it with a null check.
        return XGPushConfig.getToken(BaseApplication.instance) ?: "Token is Null !!"
    }

    fun initPush(context: Application) {
        XGPushConfig.enableDebug(context, false)
        XGPushConfig.enablePullUpOtherApp(context, false)
        XGPushConfig.enableOtherPush(context,true)
        PushAppConfig.configureVendorChannels(context)
        XGPushManager.createNotificationChannel(
            context,
            "BriroRexPushChannel",
            context.getString(R.string.tap_booster_push_notification_label),
            true,
            true,
            true,
            null
        )

        XGPushManager.registerPush(context, PushRegisterCallback(context))
        XGPushConfig.resetBadgeNum(context)
        // Hands d_2.m a listener whose background callback resets the badge again.
        d_2.m(AppStatusListener(onBecomingBackground = {
            XGPushConfig.resetBadgeNum(context)
        }))
    }

    private fun upsertAccounts(context: Context, info: LoginInfo) {
        try {
            val accounts = ArrayList<XGPushManager.AccountInfo>()
            // A uid of zero or less counts as absent and is left out; tapId below follows the same
            // rule.
            val uid = info.uid.takeIf { it > 0 }
            // Account type 1 carries the uid and type 2 the tapId. For example, uid 42 and tapId 0
            // give one entry, (1, "42").
            uid?.let { accounts.add(XGPushManager.AccountInfo(1, it.toString())) }
            val tapId: Long? = info.userInfo.tapId.takeIf { it > 0}
            tapId?.let {
                accounts.add(XGPushManager.AccountInfo(2, it.toString()))
            }
            // With both IDs absent, the list is empty and the upsert is still sent.
            XGPushManager.upsertAccounts(context,accounts,null)
        } catch (ex: Throwable) {
        }
        // Any failure above is swallowed, so the nickname upsert runs either way.
        upsertNickname(context,info)
    }

    private fun upsertNickname(context: Context, info: LoginInfo?) {
        try {
            // A null info, user info or name, or an empty name, skips the attribute upsert.
            info?.userInfo?.name
                ?.takeIf { it.isNotEmpty() }
                ?.let { nickname ->
                    XGPushManager.upsertAttributes(context, "nickname", mapOf("nickname" to nickname), null)
                }
        } catch (ex: Throwable) {
        }
    }

}
