/*
 * Inspects an HTTP body for the server's token-error code and, if the user still holds a valid
 * session, logs them out and shows an account-error toast. Parsing happens on the calling thread,
 * while the logout and toast are posted to the main thread.
 */
package com.zenlelix.rocket.commonlibrary.widget.gameactionbtn.download

import com.zenlelix.rocket.commonlibrary.action.UserRouter
import com.zenlelix.rocket.commonlibrary.booster.ToastUtils2
import com.zenlelix.rocket.commonlibrary.extension.fromJson
import com.zenlelix.rocket.commonlibrary.response.BriroRexApiError
import com.zenlelix.rocket.commonlibrary.response.BriroRexResponse
import com.zenlelix.rocket.tap.common.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.GlobalScope
import okhttp3.Response

object VersionVerifier {
    // On a token error in a successful response, logs the user out and shows a toast
    fun handleHttpResult(httpResult: String, response: Response) {
        try {
            if (response.isSuccessful) {
                val baseModel = httpResult.fromJson(BriroRexResponse::class.java)
                // Only bodies of successful responses are parsed; a code equal to TOKEN_ERROR
                // triggers the logout path.
                if (baseModel.code == BriroRexApiError.TOKEN_ERROR.value) {
                    GlobalScope.launch(Dispatchers.Main) {
                        val userSession = UserRouter.getUserDataInterface()
                        // Checking isTokenValid first means token errors arriving after logout do
                        // not repeat the logout or the toast.
                        if (userSession != null && userSession.isTokenValid()) {
                            UserRouter.getUserDataInterface()?.logout(true)
                            ToastUtils2.showLongRes(R.string.tap_booster_account_error)
                        }
                    }
                }
            }
        } catch (e: Exception){
            // Parse failures, such as a non-JSON body, are printed and never reach the caller.
            e.printStackTrace()
        }
    }
}
