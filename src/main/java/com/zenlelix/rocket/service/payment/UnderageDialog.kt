/*
 * Gates purchases by age through a chain of callbacks that ends in a suspended (valid, isTeen)
 * result. checkUnderage suspends and asks UserRouter for the login state. Only the register
 * callback goes on: it requests verification, then refreshes the ID token, then fetches the ID
 * card. If the card is both valid and a teen's, the underage dialog is shown and the result
 * resumes only after that dialog is closed. Every other outcome resumes at once.
 */
package com.zenlelix.rocket.service.payment

import android.app.Activity
import android.content.DialogInterface
import com.zenlelix.rocket.commonlibrary.action.LoginCallback
import com.zenlelix.rocket.commonlibrary.action.UserRouter
import com.zenlelix.rocket.commonlibrary.extension.getActivityPage
import com.zenlelix.rocket.commonlibrary.data.BoostServer
import com.zenlelix.rocket.commonlibrary.protocol.log.AnalyticsEventBuilder
import com.zenlelix.rocket.commonlibrary.user.UserSession
import com.zenlelix.rocket.commonlibrary.view.DialogFactory
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

object UnderageDialog {

    private class LoginCheckCallback(
        private val continuation: Continuation<Pair<Boolean, Boolean>>,
        private val needFetch: Boolean,
        private val activity: Activity
    ) : LoginCallback {
        override fun onLoginFailed() {
            continuation.resume(false to false)
        }

        override fun onLoginRetry() {
            continuation.resume(false to false)
        }

        /**
         * Even a successful login resumes with (false, false); only onLoginRegister continues to
         * verification.
         */
        override fun onLoginSuccess() {
            continuation.resume(false to false)
        }

        override fun onLoginRegister() {
            val userSession = UserRouter.getUserDataInterface()
            // Without a user session, the callback resumes with a negative result instead of
            // leaving the coroutine suspended.
            if (userSession == null) {
                continuation.resume(false to false)
                return
            }
            userSession.requestVerification(
                needFetch,
                UserDataFetchCallback(userSession, needFetch, activity, continuation)
            )
        }
    }

    private class UserDataFetchCallback(
        private val userSession: UserSession,
        private val needFetch: Boolean,
        private val activity: Activity,
        private val continuation: Continuation<Pair<Boolean, Boolean>>
    ) : Function1<String?, Unit> {

        /**
         * The access token is not used; the ID token is refreshed before the ID card fetch starts.
         */
        override fun invoke(accessToken: String?) {
            BoostServer.INSTANCE.refreshIdToken()
            userSession.fetchIDCard(
                needFetch, UserDataResultCallback(activity, continuation)
            )
        }
    }

    private class UserDataResultCallback(
        private val activity: Activity,
        private val continuation: Continuation<Pair<Boolean, Boolean>>
    ) : Function2<Boolean, Boolean, Unit> {

        override fun invoke(valid: Boolean, isTeen: Boolean) {
            // For example, (true, true) shows the dialog and resumes only when it closes, while
            // (true, false) or (false, true) resumes at once with those values.
            if (valid && isTeen) {
                showUnderageDialog(activity, UnderageContinueCallback(continuation, valid, isTeen))
            } else {
                continuation.resume(valid to isTeen)
            }
        }
    }

    private class UnderageContinueCallback(
        private val continuation: Continuation<Pair<Boolean, Boolean>>,
        private val valid: Boolean,
        private val isTeen: Boolean
    ) : Function0<Unit> {

        override fun invoke() {
            continuation.resume(valid to isTeen)
        }
    }

    private class DismissCallback(
        private val onDismiss: () -> Unit
    ) : Function1<DialogInterface, Unit> {

        override fun invoke(dialog: DialogInterface) {
            onDismiss.invoke()
        }
    }

    /**
     * Resumes with (valid, isTeen); every path ends in exactly one resume. Login is checked with
     * the ID card check (checkIdCard) under "byPurchase".
     */
    suspend fun checkUnderage(activity: Activity, needFetch: Boolean = false): Pair<Boolean, Boolean> {
        return suspendCoroutine { continuation ->
            UserRouter.checkLoginState(
                activity, "byPurchase", checkIdCard = true, onHandle = LoginCheckCallback(
                    continuation, needFetch, activity
                )
            )
        }
    }

    /**
     * The same onDismiss runs on confirm and on cancel, so a caller waiting on it continues
     * whichever way the dialog is closed.
     */
    fun showUnderageDialog(activity: Activity, onDismiss: () -> Unit) {
        DialogFactory.showDialog(
            activity = activity,
            title = activity.getString(R.string.tap_booster_purchase_limitation_teen_title),
            message = activity.getString(R.string.tap_booster_purchase_limitation_teen_desc),
            confirmText = activity.getString(R.string.tap_booster_receive_fresh_return_reward_success_confirm),
            cancelText = "",
            onConfirm = onDismiss,
            cancel = onDismiss
        )

        // Logs an impression with the current activity page as its path, so every display of the
        // dialog is recorded.
        AnalyticsEventBuilder().apply {
            setPath(activity.getActivityPage())
            setAction("OtherView")
            setType("UnderageDialog")
            logImpression()
        }
    }
}
