/*
 * Reacts to booster events for the running game: it times each boost, counts lost pings, and turns
 * booster errors into follow-up actions on the top activity. A single process-wide listener is
 * installed by register() and fed through the BoostListener callbacks. Its state is kept in
 * volatile fields that the companion accessors read and write. After three lost pings in a row, or
 * certain failures, it shows a re-boost dialog whose confirm button stays locked for a 20-second
 * countdown. Payment errors start a purchase flow, and its result decides whether the boost window
 * for the game is reopened.
 */
package com.zenlelix.rocket.booster.game.boost.server

import android.app.Activity
import android.content.DialogInterface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.brirorex.bean.PingInfo
import com.zenlelix.rocket.brirorex.listener.BoosterError
import com.zenlelix.rocket.commonlibrary.R
import com.zenlelix.rocket.commonlibrary.action.BoostActions
import com.zenlelix.rocket.commonlibrary.action.UserRouter
import com.zenlelix.rocket.commonlibrary.bean.booster.PingInfo2
import com.zenlelix.rocket.commonlibrary.bean.payment.PayFailReason
import com.zenlelix.rocket.commonlibrary.booster.BoostListener
import com.zenlelix.rocket.commonlibrary.booster.ToastUtils2
import com.zenlelix.rocket.commonlibrary.extension.getGameById
import com.zenlelix.rocket.commonlibrary.data.BoostServer
import com.zenlelix.rocket.commonlibrary.data.GameRepositoryProvider
import com.zenlelix.rocket.commonlibrary.view.DialogFactory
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
import org.kodein.di.direct
import org.kodein.di.instance

internal class GameBoostListener : BoostListener {

    companion object {
        /**
         * The one listener that register() installs and that every companion accessor and nested
         * action reads from.
         */
        private val instance = GameBoostListener()

        /** Consecutive lost pings after which the re-boost dialog is offered. */
        private const val MAX_PING_FAIL = 3

        /**
         * Guard flag so that further calls to register() do nothing after the first.
         */
        private var registered = false

        /**
         * Listens to the booster once per process; ping checks pause while the app is in the
         * background (BoostActionsProvider).
         */
        fun register() {
            if (registered) return
            registered = true
            BoostServer.INSTANCE.setBoosterListener(instance)
            AppUtils.registerAppStatusChangedListener(BoostActionsProvider())
        }

        /** Milliseconds of the running boost, or of the last one once it has ended. */
        fun getBoostDuration(): Long =
            if (instance.boostStart > 0) System.currentTimeMillis() - instance.boostStart else instance.lastDuration

        /**
         * Checks wifi, cellular and default delays only; onPingResult also checks the
         * assistant-wifi delay.
         */
        fun isPingLost(pingInfo: PingInfo): Boolean =
            isLost(pingInfo.loss, pingInfo.delayWifi, pingInfo.delayCellular, pingInfo.delayDefault)

        /** All probes lost, or no network answered at all. */
        private fun isLost(loss: Int, vararg delays: Int?): Boolean = loss >= 100 || delays.all { it == null }

        fun gameDataOf(): GameRepositoryProvider = instance.gameDataOf()

        /**
         * While false, onPingResult returns at once and failCount is left unchanged.
         */
        fun setPingCheckEnabled(enabled: Boolean) {
            instance.pingCheckEnabled = enabled
        }

        fun setFailCount(count: Int) {
            instance.failCount = count
        }
    }

    /**
     * Resolved lazily from the application's Kodein container on first access.
     */
    private val gameRepositoryProvider: GameRepositoryProvider by BaseApplication.instance.di.instance()

    private fun gameDataOf(): GameRepositoryProvider = gameRepositoryProvider

    /**
     * Start time in epoch milliseconds; 0 means no boost is running, which getBoostDuration and
     * onBoostEnded rely on.
     */
    @Volatile private var boostStart = 0L
    @Volatile private var lastDuration = 0L
    @Volatile private var pingCheckEnabled = true
    /**
     * Consecutive lost pings; compared with MAX_PING_FAIL in onPingResult.
     */
    @Volatile private var failCount = 0

    override fun onBoostStart(gameId: Long, packageName: String) {
        boostStart = System.currentTimeMillis()
        // Each new boost starts its lost-ping streak from zero.
        failCount = 0
    }

    override fun onBoostEnded() {
        // The guard keeps a repeated end call from overwriting lastDuration. Example: start at
        // 10_000 and end at 70_000 stores 60_000.
        if (boostStart > 0) lastDuration = System.currentTimeMillis() - boostStart
        boostStart = 0
    }

    /**
     * Counts consecutive lost pings while checks are on; the count is reset by an answered ping
     * and after the dialog is offered.
     */
    override fun onPingResult(gameId: Long, nodeId: Long, pingInfo: PingInfo2) {
        if (!pingCheckEnabled) return
        if (!isLost(pingInfo.loss, pingInfo.delayWifi, pingInfo.delayAssistantWifi, pingInfo.delayCellular, pingInfo.delayDefault)) {
            failCount = 0
            return
        }
        // Example with MAX_PING_FAIL = 3: lost pings raise the count 1, 2, 3; the third passes
        // this check and shows the dialog, while any answered ping in between resets the streak.
        if (++failCount < MAX_PING_FAIL) return
        // Reset before the activity lookup, so a missing activity still starts a fresh streak of
        // three.
        failCount = 0
        val activity = ActivityUtils.getTopActivity() ?: return
        // The dialog is built on the UI thread because the ping callback may arrive on another
        // thread.
        activity.runOnUiThread { showReBoostDialog(activity, gameId, R.string.tap_booster_boost_ping_lost) }
    }

    /**
     * Answers the booster's errors on the top activity: sign-in again, buy or renew VIP, reopen
     * the boost window after a failed node auth, or offer a re-boost after a countdown.
     */
    override fun onBoostFailed(
        gameId: Long,
        packageName: String,
        isOverloadNode: Boolean,
        error: String,
        failMsgLog: String?,
        throwable: Throwable?
    ) {
        val activity = ActivityUtils.getTopActivity() ?: return
        // Lazy, so PaymentService is looked up only when a payment branch reads value.
        val paymentServer = lazy { BaseApplication.instance.di.direct.instance<PaymentService>() }
        val extra = hashMapOf<String?, String?>("game_id" to gameId.toString())
        // Matches the error string against BoosterError messages; an unknown string gives null and
        // falls to the else branch, which does nothing.
        when (BoosterError.values().firstOrNull { it.message == error }) {
            // Invoking LoginAction returns Unit, so the fallback dialog runs only when no user
            // data interface is available.
            BoosterError.IdTokenError, BoosterError.UserOauthFailed ->
                UserRouter.getUserDataInterface()?.let { LoginAction(it).invoke() } ?: ShowDialogAction(activity).invoke()
            BoosterError.AuthNodeFailed -> activity.runOnUiThread { ShowAuthFailedAction(gameId, activity).invoke() }
            // A new main-thread scope is created for each failure, so the purchase flow is
            // collected on the main thread.
            BoosterError.NodeNeedVip, BoosterError.NodeNeedFreeVip, BoosterError.BoosterNeedVip, BoosterError.BoosterNeedFreeVip ->
                CoroutineScope(Dispatchers.Main).launch { boostPayment(activity, PayFailReason.BOOST_NS_GAME, extra, paymentServer, gameId) }
            BoosterError.UserLevelError ->
                CoroutineScope(Dispatchers.Main).launch { expiredVipPayment(activity, extra, paymentServer, gameId) }
            BoosterError.AllNodeBandwidthFull ->
                CoroutineScope(Dispatchers.Main).launch { startPaymentFlow(activity, extra, paymentServer, gameId) }
            // These failures get the re-boost dialog right away, without waiting for the lost-ping
            // count.
            BoosterError.NodeBandwidthFull, BoosterError.GetNodeListFailed, BoosterError.BoosterTimeOut ->
                activity.runOnUiThread { showReBoostDialog(activity, gameId, R.string.tap_booster_boost_failed) }
            else -> Unit
        }
    }

    private fun showReBoostDialog(activity: Activity, gameId: Long, message: Int) {
        // Confirming opens the game's boost window again, and the custom view binder runs the
        // countdown on the confirm button.
        DialogFactory.showBindingDialog(
            activity,
            content = activity.getString(message),
            positiveText = activity.getString(R.string.tap_booster_boost_re_boost),
            negativeText = activity.getString(R.string.alertRegionListButtonTextCancel),
            confirmUnit = OpenGameConfirmListener(gameId, activity),
            customView = ReBoostDialogBinder(activity)
        )
    }

    class LoginAction(private val userSession: UserSession) : () -> Unit {
        override fun invoke() {
            // Once verification completes, the booster is asked to refresh its ID token.
            userSession.requestVerification(true) {
                BoostServer.INSTANCE.refreshIdToken()
            }
        }
    }

    class ShowLoginDialogAction(private val activity: Activity) : () -> Unit {
        override fun invoke() {
            // Despite the class name, it opens the feedback page.
            UserRouter.go2FeedbackPage(activity)
        }
    }

    class ShowAuthFailedAction(private val gameId: Long, private val activity: Activity) : () -> Unit {
        override fun invoke() {
            // Binds the game to a null node before the boost window is opened again.
            BoostServer.INSTANCE.bindBoosterNode(gameId, null)
            ToastUtils2.showLongRes(R.string.tap_booster_boostWindowAuthFailed)
            // Nothing opens if the repository has no game with this id.
            instance.gameDataOf().getGameById(gameId)?.apply {
                BoostActions.openBoostWindowByPkg(activity, this)
            }
        }
    }

    class OpenBoostGameAction(private val gameId: Long, private val activity: Activity) : () -> Unit {
        override fun invoke() {
            instance.gameDataOf().getGameById(gameId)?.apply {
                BoostActions.openBoostWindowByPkg(activity, this)
            }
        }
    }

    /**
     * Empty action for places that need a () -> Unit callback.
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
            // The returned Job is the handle for stopping the countdown early.
            return CoroutineScope(Dispatchers.Main).launch {
                // Keeps a re-boost from being confirmed until the countdown ends.
                confirmText.isEnabled = false
                // Counts from 20 down to 1 at one-second steps, so the button unlocks after about
                // 20 seconds.
                for (i in 20 downTo 1) {
                    val time = i
                    val retryTextSpan = SpannableString(
                        activity.getString(
                            R.string.tap_booster_boost_re_boost_with_time,
                            time
                        )
                    ).apply {
                        // Colors the whole label gray, from 0 to length, to show that it is
                        // disabled.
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
                // Restores the plain re-boost label once the loop ends.
                confirmText.isEnabled = true
                confirmText.text = activity.getString(R.string.tap_booster_boost_re_boost)
            }
        }
    }

    class OpenGameConfirmListener(private val gameId: Long, private val activity: Activity) : (DialogInterface) -> Unit {
        override fun invoke(di: DialogInterface) {
            instance.gameDataOf().getGameById(gameId)?.apply {
                BoostActions.openBoostWindowByPkg(activity, this)
            }
        }
    }

    /**
     * Like the confirm listener, it opens the boost window for the game.
     */
    class OpenGameCancelListener(private val gameId: Long, private val activity: Activity) : (DialogInterface) -> Unit {
        override fun invoke(di: DialogInterface) {
            instance.gameDataOf().getGameById(gameId)?.apply {
                BoostActions.openBoostWindowByPkg(activity, this)
            }
        }
    }

    class OpenGameDialogAction(private val gameId: Long, private val activity: Activity) : () -> Unit {
        override fun invoke() {
            instance.gameDataOf().getGameById(gameId)?.apply {
                BoostActions.openBoostWindowByPkg(activity, this)
            }
        }
    }

    class OpenGameRetryAction(private val gameId: Long, private val activity: Activity) : () -> Unit {
        override fun invoke() {
            instance.gameDataOf().getGameById(gameId)?.apply {
                BoostActions.openBoostWindowByPkg(activity, this)
            }
        }
    }

    /**
     * Opens the boost window only when the purchase succeeds with code 0; errors and other codes
     * are ignored here.
     */
    private suspend fun boostPayment(
        activity: Activity,
        style: PayFailReason,
        extra: HashMap<String?, String?>,
        paymentServer: Lazy<PaymentService>,
        gameId: Long
    ) {
        // The cast requires the top activity to be a FragmentActivity and throws otherwise.
        paymentServer.value
            .purchaseWithExtras(activity as FragmentActivity, style, extra)
            .collect {
                it.onSuccess { server ->
                    if (server?.code == 0) {
                        instance.gameDataOf().getGameById(gameId)?.apply {
                            BoostActions.openBoostWindowByPkg(activity, this)
                        }
                    }
                }
            }
    }

    /**
     * Handles an expired VIP: every outcome except error code 5 ends with the boost window
     * reopened.
     */
    private suspend fun expiredVipPayment(
        activity: Activity,
        extra: HashMap<String?, String?>,
        paymentServer: Lazy<PaymentService>,
        gameId: Long
    ) {
        paymentServer.value
            .purchaseWithExtras(activity as FragmentActivity, PayFailReason.PAID_VIP_EXPIRED, extra)
            .collect {
                // A null result or a nonzero code also counts as a failed purchase; the node
                // binding is cleared and a toast is shown before the window reopens.
                it.onSuccess { server ->
                    if (server?.code != 0) {
                        BoostServer.INSTANCE
                            .bindBoosterNode(gameId, null)
                        ToastUtils2.showLongRes(R.string.tap_booster_boostWindowAuthFailed)
                    }
                    instance.gameDataOf().getGameById(gameId)?.apply {
                            BoostActions.openBoostWindowByPkg(activity, this)
                        }
                }
                // Error code 5 does nothing; any other code clears the node binding, shows a toast
                // and reopens the window.
                it.onError { _, code ->
                    if (code?.code == 5) {
                        // result code 5 needs no further handling
                    } else {
                        BoostServer.INSTANCE
                            .bindBoosterNode(gameId, null)
                        ToastUtils2.showLongRes(R.string.tap_booster_boostWindowAuthFailed)
                        instance.gameDataOf().getGameById(gameId)?.apply {
                            BoostActions.openBoostWindowByPkg(activity, this)
                        }
                    }
                }
            }
    }
}
