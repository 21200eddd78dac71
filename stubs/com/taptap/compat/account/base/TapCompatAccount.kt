// Stand-in for the maker's account SDK entry (com.taptap.compat.account.base.TapCompatAccount): the
// SDK's sign-in service cannot be had. It keeps the signed-in account in memory. The login page
// is not rebuilt: openLogin signs in the account that a test or the start has handed in with
// provideAccount, and is cancelled (callback false) when none was given.
package com.taptap.compat.account.base

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.taptap.common.net.LoginInfo
import com.taptap.common.net.v3.errors.AlertDialogBean
import com.taptap.common.net.v3.errors.AlertDialogButton
import com.taptap.compat.account.base.bean.UserInfo
import com.taptap.compat.account.ui.login.LoginMode

class TapCompatAccount private constructor() {

    /** An account the sign-in service accepts: its token set, profile and uid. */
    class Account(val loginInfo: LoginInfo, val userInfo: UserInfo)

    /** Receives activity results for third-party sign-in. */
    interface ActivityResultHandler {
        fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
    }

    /** The app's client registration with the account service, set by the start. */
    class ClientConfig(val clientId: String?, val clientSecret: String?, val uuid: String?)

    private var account: Account? = null
    var config: ClientConfig? = null
    var apiLang: String? = null
        private set

    val loginInfo = MutableLiveData<LoginInfo?>(null)
    val userInfo = MutableLiveData<UserInfo?>(null)
    val activityResultHandlers = MutableLiveData<Map<String, ActivityResultHandler>>(emptyMap())

    /** The account that the next sign-in accepts; null makes sign-in refuse. */
    fun provideAccount(account: Account?) {
        this.account = account
    }

    fun setApiLang(lang: String?) {
        apiLang = lang
    }

    fun isLoggedIn(): Boolean = loginInfo.value != null

    fun getAccessToken(): String? = loginInfo.value?.accessToken

    fun getUid(): Long = userInfo.value?.id ?: -1L

    fun logout(force: Boolean = false) {
        loginInfo.value = null
        userInfo.value = null
    }

    fun openLogin(activity: Activity, mode: LoginMode, routerData: Bundle?, callback: ((Boolean) -> Unit)?): Boolean {
        val given = account
        if (given == null) {
            callback?.invoke(false)
            return false
        }
        userInfo.value = given.userInfo
        // The service issues a MAC key pair with each token set, as the app signs its store calls with it.
        loginInfo.value = given.loginInfo.takeIf { it.macKey != null } ?: LoginInfo("hmac-sha-1", java.util.UUID.randomUUID().toString(),
            "mac", given.loginInfo.accessToken, given.loginInfo.kid ?: java.util.UUID.randomUUID().toString())
        callback?.invoke(true)
        return true
    }

    /** The access token of the signed-in account, or a failure when none is. */
    fun requestToken(force: Boolean, callback: (Result<String?>) -> Unit) {
        val info = loginInfo.value
        callback(if (info == null) Result.failure(IllegalStateException("not logged in")) else Result.success(info.accessToken))
    }

    /** The profile of the signed-in account, or a failure when none is. */
    fun requestUserInfo(force: Boolean, callback: (Result<UserInfo>) -> Unit) {
        val info = userInfo.value
        callback(if (info == null || !isLoggedIn()) Result.failure(IllegalStateException("not logged in")) else Result.success(info))
    }

    /** The dialog state the SDK shows after sign-in; the stand-in shows none. */
    fun loginDialogState(activity: Activity?): LiveData<Boolean>? = null

    /** Shows a server alert; the chosen button goes to [callback]. */
    fun showAlert(context: Context, alert: AlertDialogBean, callback: (AlertDialogButton?) -> Unit) {
        val builder = android.app.AlertDialog.Builder(context).setTitle(alert.title).setMessage(alert.message)
        alert.okButton?.let { b -> builder.setPositiveButton(b.text) { _, _ -> callback(b) } }
        alert.cancelButton?.let { b -> builder.setNegativeButton(b.text) { _, _ -> callback(b) } }
        alert.continueButton?.let { b -> builder.setNeutralButton(b.text) { _, _ -> callback(b) } }
        builder.show()
    }

    /** Ends the pending deletion of the account signed in with [accessToken]; false when it is not the signed-in one. */
    fun revokeDeletion(accessToken: String?): Boolean {
        val info = userInfo.value?.takeIf { accessToken != null && getAccessToken() == accessToken } ?: return false
        val profile = com.google.gson.JsonParser.parseString(info.json ?: "{}").asJsonObject
        profile.addProperty("is_deactivated", false)
        profile.remove("to_be_deleted_at")
        userInfo.postValue(UserInfo(info.id, profile.toString()))
        return true
    }

    fun parseError(error: Throwable?): String = error?.message ?: error?.javaClass?.simpleName ?: ""

    companion object {
        private val lazyInstance by lazy { TapCompatAccount() }

        @JvmStatic
        fun getInstance(): TapCompatAccount = lazyInstance
    }
}
