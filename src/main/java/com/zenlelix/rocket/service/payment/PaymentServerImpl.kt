/*
 * Runs the membership purchase flows and reports each one as a Flow of Resource<PurchaseResult>,
 * starting with a Loading value. purchaseWithExtras shows a membership products dialog, turns code
 * 5 into an Error, and for code 4 offers a reward video whose success is reported as code 0.
 * purchaseMembership first checks agreement and age, then shows an order confirmation dialog and
 * returns its result. For codes 1 and 3 it waits for a purchase-failed dialog to close. Each flow
 * suspends on a continuation until its dialog reports back.
 */
package com.zenlelix.rocket.service.payment

import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.clearFragmentResultListener
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.lifecycleScope
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.commonlibrary.bean.payment.MembershipProduct
import com.zenlelix.rocket.commonlibrary.bean.payment.PayFailReason
import com.zenlelix.rocket.commonlibrary.bean.payment.PurchaseResult
import com.zenlelix.rocket.commonlibrary.protocol.activity.RewardVideoManager
import com.zenlelix.rocket.commonlibrary.constants.UrlConfig
import com.zenlelix.rocket.commonlibrary.protocol.payment.IPaymentServer
import com.zenlelix.rocket.commonlibrary.result.Resource
import com.zenlelix.rocket.commonlibrary.view.DialogFactory
import com.zenlelix.rocket.booster.launch.BoosterRouter
import com.zenlelix.rocket.service.payment.feat.membership.MembershipProductsDialogFragment
import com.zenlelix.rocket.service.payment.feat.membership.MembershipProductsRouterBusyDialogFragment
import com.zenlelix.rocket.service.payment.feat.pay.ConfirmOrderDialogFragment
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import org.kodein.di.instance

class PaymentServerImpl : IPaymentServer {

    /**
     * Resolved lazily from the application's DI container on first use, and used only for the
     * reward video step.
     */
    private val eventServer: RewardVideoManager by BaseApplication.instance.di.instance()

    override fun purchaseWithExtras(
        activity: FragmentActivity,
        style: PayFailReason,
        extra: Map<out String?, String?>?
    ): Flow<Resource<PurchaseResult>> = flow {
        // Emitted before any dialog appears, so collectors can show progress while the flow is
        // suspended.
        emit(Resource.Loading(null))
        val dialog = createMembershipDialog(style)

        val bundle = Bundle()
        // With null extras the bundle stays empty. Otherwise each entry becomes a string argument
        // of the dialog.
        extra?.forEach {
            bundle.putString(it.key, it.value)
        }
        dialog.arguments = bundle
        // The flow stays suspended until ShowPurchaseVipDialog resumes the continuation.
        // launchWhenResumed waits until the activity is resumed before showing the dialog.
        val purchaseResult = suspendCoroutine<PurchaseResult> {
            activity.lifecycleScope.launchWhenResumed {
                ShowPurchaseVipDialog(dialog, activity, it).show()
            }
        }

        // Code 5 is the only result reported as an Error, and it still carries PurchaseResult(5).
        if (purchaseResult.code == 5) {
            emit(Resource.Error(IllegalStateException(), PurchaseResult(5)))
            return@flow
        }

        // The first callback resumes with false and the second with true. Only true turns code 4
        // into PurchaseResult(0). Otherwise the original code 4 falls through to the final emit.
        if (purchaseResult.code == 4) {
            val showSuccess = suspendCoroutine<Boolean> {
                eventServer.showRewardVideo(activity, {
                    it.resume(false)
                }, {
                    it.resume(true)
                })
            }
            if (showSuccess) {
                emit(Resource.Success(PurchaseResult(0)))
                return@flow
            }
        }
        emit(Resource.Success(purchaseResult))
    }

    private fun createMembershipDialog(style: PayFailReason): DialogFragment {
        // ROUTE_BUSY gets the router-busy variant, and every other style gets the general products
        // dialog.
        return if (style == PayFailReason.ROUTE_BUSY) {
            MembershipProductsRouterBusyDialogFragment(style)
        } else {
            MembershipProductsDialogFragment(style)
        }
    }

    override fun purchaseMembership(
        activity: FragmentActivity,
        product: MembershipProduct
    ): Flow<Resource<PurchaseResult>> = flow {
        emit(Resource.Loading(null))

        // Both outcomes are emitted as Success and not as Error. A missing agreement gives code 6
        // and takes precedence over underage, which gives code 7.
        val (hasAgree, isUnderage) = UnderageDialog.checkUnderage(activity)
        if (!hasAgree) {
            emit(Resource.Success(PurchaseResult(6)))
            return@flow
        }

        if (isUnderage) {
            emit(Resource.Success(PurchaseResult(7)))
            return@flow
        }

        val dialog = ConfirmOrderDialogFragment()
        val bundle = Bundle()
        bundle.putParcelable("extra.key.product", product)
        dialog.arguments = bundle
        val purchaseResult = suspendCoroutine<PurchaseResult> { cont ->
            activity.lifecycleScope.launchWhenResumed {
                dialog.show(
                    activity.supportFragmentManager,
                    "ConfirmOrderDialog"
                )
                // The listener is cleared on its first result, so the continuation is resumed at
                // most once, since a second resume would throw. The !! throws if the result bundle
                // lacks the parcelable.
                dialog.setFragmentResultListener("confirm.order.dialog.key.purchase") { _, bundle ->
                    dialog.clearFragmentResultListener("confirm.order.dialog.key.purchase")
                    val result = bundle.getParcelable<PurchaseResult>("result.purchase.result")!!
                    cont.resume(result)
                }
            }
        }

        // Only codes 1 and 3 show the failure dialog. Other codes skip straight to the emit.
        if (purchaseResult.code == 1
            || purchaseResult.code == 3
        ) {
            // show the purchase-failed dialog and wait until it is dismissed
            suspendCoroutine<Unit> {
                val purchaseFailedDialog = DialogFactory.showDialog(
                    activity,
                    activity.getString(R.string.tap_booster_common_purchase_failed),
                    activity.getString(R.string.tap_booster_purchase_failed_invalid_order_status),
                    activity.getString(R.string.tap_booster_common_contact_customer_service),
                    activity.getString(R.string.commonCancel),
                    onConfirm = {
                        BoosterRouter.openUrl(activity, UrlConfig.customerServiceUrl)
                    }
                )
                purchaseFailedDialog?.setOnDismissListener { _ ->
                    it.resume(Unit)
                }
                // If no dialog was shown, the flow resumes at once instead of waiting for a
                // dismissal that never comes.
                if (purchaseFailedDialog == null) {
                    it.resume(Unit)
                }
            }
        }

        // The confirmation dialog's result is passed on unchanged.
        emit(Resource.Success(purchaseResult))
    }
}
