package com.zenlelix.rocket.booster.game.boost.server

import android.app.Activity
import android.content.DialogInterface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.zenlelix.rocket.commonlibrary.R
import com.zenlelix.rocket.commonlibrary.action.BoostActions
import com.zenlelix.rocket.commonlibrary.action.UserRouter
import com.zenlelix.rocket.commonlibrary.bean.payment.PayFailReason
import com.zenlelix.rocket.commonlibrary.booster.ToastUtils
import com.zenlelix.rocket.commonlibrary.extension.getGameById
import com.zenlelix.rocket.commonlibrary.h.data.BoostServer
import com.zenlelix.rocket.commonlibrary.payment.PaymentService
import com.zenlelix.rocket.commonlibrary.result.onError
import com.zenlelix.rocket.commonlibrary.result.onSuccess
import com.zenlelix.rocket.commonlibrary.user.UserSession
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

internal class GameBoostListener {

    companion object {
        /**
         * Shared instance through which the nested actions reach gameDataOf().
         */
        private val instance = GameBoostListener()
    }

    class LoginAction(private val userSession: UserSession) : () -> Unit {
        override fun invoke() {
            // The token refresh runs only from the verification callback, after verification
            // finishes.
            userSession.requestVerification(true) {
                BoostServer.boosterService.refreshIdToken()
            }
        }
    }

    class ShowLoginDialogAction(private val activity: Activity) : () -> Unit {
        override fun invoke() {
            UserRouter.go2FeedbackPage(activity)
        }
    }

    class ShowAuthFailedAction(private val gameId: Long, private val activity: Activity) : () -> Unit {
        override fun invoke() {
            // Passing null for the node happens before the window reopens, so the reopened window
            // starts without the old node.
            BoostServer.boosterService.bindBoosterNode(gameId, null)
            ToastUtils.showLongRes(R.string.tap_booster_boostWindowAuthFailed)
            // If no game matches gameId, only the toast is shown.
            instance.gameDataOf().getGameById(gameId)?.apply {
                BoostActions.openBoostWindow(activity, this)
            }
        }
    }

    class OpenBoostGameAction(private val gameId: Long, private val activity: Activity) : () -> Unit {
        override fun invoke() {
            // Does nothing when no game matches gameId.
            instance.gameDataOf().getGameById(gameId)?.apply {
                BoostActions.openBoostWindow(activity, this)
            }
        }
    }

    /**
     * Fills action slots where no response is wanted.
     */
    object NoOpAction : () -> Unit {
        override fun invoke() {

        }
    }

    class ReBoostDialogBinder(
        private val activity: Activity
    ) : (TextView, TextView, TextView, TextView) -> Job {
        override fun invoke(
            title: TextView,
            message: TextView,
            confirmText: TextView,
            cancelText: TextView
        ): Job {
            // The returned Job is the only handle on this countdown. Cancelling it before the loop
            // ends leaves the confirm button disabled with the countdown text.
            return CoroutineScope(Dispatchers.Main).launch {
                confirmText.isEnabled = false
                // Runs for about 20 seconds, from 20 down to 1, one second per step, before
                // re-boosting is allowed.
                for (i in 20 downTo 1) {
                    val time = i
                    val retryTextSpan = SpannableString(
                        activity.getString(
                            R.string.tap_booster_boost_re_boost_with_time,
                            time
                        )
                    ).apply {
                        // The gray span covers the whole string, so the entire countdown label
                        // looks inactive while the button is disabled.
                        setSpan(
                            ForegroundColorSpan(ContextCompat.getColor(activity, R.color.GB_Gray_03)),
                            0,
                            length,
                            Spanned.SPAN_INCLUSIVE_INCLUSIVE
                        )
                    }
                    confirmText.text = retryTextSpan
                    delay(1_000)
                }
                confirmText.isEnabled = true
                confirmText.text = activity.getString(R.string.tap_booster_boost_re_boost)
            }
        }
    }

    class OpenGameConfirmListener(private val gameId: Long, private val activity: Activity) : (DialogInterface) -> Unit {
        override fun invoke(di: DialogInterface) {
            instance.gameDataOf().getGameById(gameId)?.apply {
                BoostActions.openBoostWindow(activity, this)
            }
        }
    }

    class OpenGameCancelListener(private val gameId: Long, private val activity: Activity) : (DialogInterface) -> Unit {
        override fun invoke(di: DialogInterface) {
            instance.gameDataOf().getGameById(gameId)?.apply {
                BoostActions.openBoostWindow(activity, this)
            }
        }
    }

    class OpenGameDialogAction(private val gameId: Long, private val activity: Activity) : () -> Unit {
        override fun invoke() {
            instance.gameDataOf().getGameById(gameId)?.apply {
                BoostActions.openBoostWindow(activity, this)
            }
        }
    }

    class OpenGameRetryAction(private val gameId: Long, private val activity: Activity) : () -> Unit {
        override fun invoke() {
            instance.gameDataOf().getGameById(gameId)?.apply {
                BoostActions.openBoostWindow(activity, this)
            }
        }
    }

    private suspend fun boostPayment(
        activity: Activity,
        style: PayFailReason,
        extra: HashMap<String, String>,
        paymentServer: Lazy<PaymentService>,
        gameId: Long
    ) {
        // The activity must be a FragmentActivity, or this cast throws ClassCastException.
        paymentServer.value
            .purchaseWithExtras(activity as FragmentActivity, style, extra)
            .collect {
                it.onSuccess { server ->
                    if (server.code == 0) {
                        instance.gameDataOf().getGameById(gameId)?.apply {
                            BoostActions.openBoostWindow(activity, this)
                        }
                    }
                }
            }
    }

    private suspend fun expiredVipPayment(
        activity: Activity,
        extra: HashMap<String, String>,
        paymentServer: Lazy<PaymentService>,
        gameId: Long
    ) {
        // The activity must be a FragmentActivity, or this cast throws ClassCastException.
        paymentServer.value
            .purchaseWithExtras(activity as FragmentActivity, PayFailReason.PAID_VIP_EXPIRED, extra)
            .collect {
                it.onSuccess { server ->
                    if (server.code != 0) {
                        BoostServer.boosterService
                            .bindBoosterNode(gameId, null)
                        ToastUtils.showLongRes(R.string.tap_booster_boostWindowAuthFailed)
                    }
                    // Reached for every success result, whatever its code.
                    instance.gameDataOf().getGameById(gameId)?.apply {
                            BoostActions.openBoostWindow(activity, this)
                        }
                }
                it.onError { _, code ->
                    if (code?.code == 5) {
                        // result code 5 needs no further handling
                    } else {
                        BoostServer.boosterService
                            .bindBoosterNode(gameId, null)
                        ToastUtils.showLongRes(R.string.tap_booster_boostWindowAuthFailed)
                        instance.gameDataOf().getGameById(gameId)?.apply {
                            BoostActions.openBoostWindow(activity, this)
                        }
                    }
                }
            }
    }
}
