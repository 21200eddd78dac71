/*
 * Adapts the TapCompatAccount singleton to the TapAccountProvider interface, so the common library
 * reaches the account SDK only through plain strings. Alert specs arrive as JSON and button clicks
 * leave as JSON via GsonUtils. getProperty maps a fixed set of key names to login, config, device
 * or time values. The class holds no state and fetches getInstance() on each call.
 */
package com.zenlelix.rocket.user.account

import android.content.Context
import com.blankj.utilcode.util.GsonUtils
import com.taptap.common.net.v3.errors.AlertDialogBean
import com.taptap.common.net.v3.errors.AlertDialogButton
import com.blankj.utilcode.util.DeviceUtils
import com.taptap.compat.account.base.TapCompatAccount
import com.zenlelix.rocket.commonlibrary.network.IApiHelper
import com.zenlelix.rocket.commonlibrary.user.TapAccountProvider

class TapAccountBridge: TapAccountProvider {

    /**
     * Turns a String callback into the SDK's button listener; when continueBack is null a click
     * does nothing.
     */
    class AlertButtonCallback(private val continueBack: ((String) -> Unit)?) : (AlertDialogButton?) -> Unit {
        override fun invoke(button: AlertDialogButton?) {
            // hands the clicked button back as JSON
            continueBack?.invoke(GsonUtils.toJson(button))
        }
    }

    override fun isLoggedIn(): Boolean {
        return TapCompatAccount.getInstance().isLoggedIn()
    }

    override fun logout(force: Boolean) {
        TapCompatAccount.getInstance().logout(force)
    }

    override fun parseError(e: Throwable?): String {
        return TapCompatAccount.getInstance().parseError(e)
    }

    override fun showAlert(
        context: Context,
        alertJson: String,
        continueBack: ((String) -> Unit)?
    ) {
        // runCatching swallows any failure from parsing or showing, so malformed JSON shows no
        // alert, never calls continueBack and raises nothing to the caller.
        kotlin.runCatching {
            val alert = GsonUtils.fromJson(alertJson, AlertDialogBean::class.java)
            TapCompatAccount.getInstance().showAlert(
                context,
                alert,
                AlertButtonCallback(continueBack)
            )
        }
    }

    override fun getProperty(propertyName: String): String? {
        // Keys match exactly, and any other key (including a case variant) gives null. "X-UT",
        // "kid" and "mac_key" are null when the SDK has no login info. "xdt" and "uuid" both read
        // config.uuid. "time" is the local clock plus whatever getServerTime returns, as a decimal
        // string.
        return when (propertyName) {
            "X-UT" -> TapCompatAccount.getInstance().loginInfo.value?.accessToken
            "xut" -> {
                val loginInfo = TapCompatAccount.getInstance().loginInfo.value
                // Yields null when there is no login info or when kid equals accessToken; otherwise it
                // returns the same value as "X-UT".
                if (loginInfo == null || loginInfo.kid == loginInfo.accessToken) {
                    null
                } else {
                    loginInfo.accessToken
                }
            }
            "kid" -> TapCompatAccount.getInstance().loginInfo.value?.kid
            "mac_key" -> TapCompatAccount.getInstance().loginInfo.value?.macKey
            "aid" -> DeviceUtils.getUniqueDeviceId()
            "android_id" -> DeviceUtils.getAndroidID()
            "xdt" -> TapCompatAccount.getInstance().config?.uuid
            "uuid" -> TapCompatAccount.getInstance().config?.uuid
            "client_id" -> TapCompatAccount.getInstance().config?.clientId
            "client_secret" -> TapCompatAccount.getInstance().config?.clientSecret
            "uid" -> {
                val user = TapCompatAccount.getInstance().getUid()
                // -1 is the only uid turned into null; any other value, e.g. 42, becomes "42".
                if(user == -1L) {
                    null
                } else {
                    user.toString()
                }
            }
            "time" -> {
                (System.currentTimeMillis() + IApiHelper.INSTANCE.getServerTime()).toString()
            }
            else -> {
                null
            }
        }
    }
}
