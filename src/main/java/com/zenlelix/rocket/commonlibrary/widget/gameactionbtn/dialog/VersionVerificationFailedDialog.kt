/*
 * Reads a finished HTTP response body and, when the server reports a token error, signs the user
 * out and opens the login page. It does nothing unless response.t() is true. Parse failures are
 * printed and otherwise ignored.
 */
package com.zenlelix.rocket.commonlibrary.widget.gameactionbtn.dialog

import com.zenlelix.rocket.commonlibrary.componentcall.UserComponentApi
import com.zenlelix.rocket.commonlibrary.extension.fromJson
import com.zenlelix.rocket.commonlibrary.response.BriroRexApiError
import com.zenlelix.rocket.commonlibrary.response.BriroRexResponse
import com.zenlelix.rocket.commonlibrary.utils.ToastUtil
import com.zenlelix.rocket.tap.common.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import okhttp3.e0_2

internal object VersionVerificationFailedDialog {
    fun verificationVersion(
        httpResult: String,
        response: e0_2
    ) {
        try {
            if (!response.t()) {
                return
            } else {
                val result = httpResult.fromJson(BriroRexResponse::class.java)
                // Only TOKEN_ERROR leads to sign-out; every other code leaves the user's state
                // untouched.
                if (result.code == BriroRexApiError.TOKEN_ERROR.value) {
                    // Logout and the toast run on the main thread. Because the job uses
                    // GlobalScope, it is tied to no screen's lifecycle.
                    GlobalScope.launch(Dispatchers.Main) {
                        val userDataInterface = UserComponentApi.userDataInterface

                        // Users who are already signed out get no logout and no toast, so repeated
                        // token errors do not pile up toasts.
                        if (userDataInterface?.isSignedIn() == true) {
                            UserComponentApi.userDataInterface?.logout(jumpLoginPage = true)
                            ToastUtil.showToast(R.string.tap_booster_account_error)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
