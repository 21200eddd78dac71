package com.zenlelix.rocket.commonlibrary.user

import android.app.Activity
import android.content.Intent
import com.zenlelix.rocket.commonlibrary.bean.user.LoginInfo

/**
 * Unified entry point to interact with the authentication SDKs.
 */
interface UserSession {


    /**
     * Binds an [Activity] to the session.
     */
    fun bindActivity(activity: Activity)


    /**
     * Logs the current user out.
     */
    fun logout(broadcast: Boolean = false)

    fun clearSession()
    fun unbindActivity(activity: Activity)

    /**
     * Indicates whether a user is logged in.
     */
    fun isUserLoggedIn(): Boolean

    fun removeLoginListener(listener: LoginListener)

    /**
     * Returns the current [LoginInfo].
     */
    fun getUserInfo(): LoginInfo?

    fun isTokenValid(): Boolean

    fun addLoginListener(listener: LoginListener)

    /**
     * forceRefresh defaults to false, and the callback receives two Booleans.
     */
    fun fetchIDCard(forceRefresh: Boolean = false, callback: (Boolean, Boolean) -> Unit)

    fun addUserInfoListener(listener: UserInfoListener)

    /**
     * data is nullable, matching the Android activity result signature.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)

    fun removeUserInfoListener(listener: UserInfoListener)

    /**
     * The callback's String is nullable, so it may be given null.
     */
    fun requestVerification(silent: Boolean, callback: (String?) -> Unit)

}
