/*
 * Reacts to a failed order or payment request in the confirm-order dialog by hiding the loading
 * state and branching on the server error number. The errno of a BoosterApiException picks the
 * reaction: an underage dialog, the real-name auth flow, or a toast with a localized message. Any
 * other throwable takes the default failure path. Three branches close the dialog with a failure
 * result, while the limit-reached branch only toasts and logs, so the dialog stays open.
 */
package com.zenlelix.rocket.service.payment.feat.pay

import androidx.lifecycle.lifecycleScope
import com.zenlelix.rocket.commonlibrary.bean.payment.PayMethod
import com.zenlelix.rocket.commonlibrary.bean.payment.PurchaseResult
import com.zenlelix.rocket.commonlibrary.booster.ToastUtils2
import com.zenlelix.rocket.commonlibrary.response.BoosterApiException
import com.zenlelix.rocket.commonlibrary.response.BriroRexApiError
import com.zenlelix.rocket.commonlibrary.result.Resource
import com.zenlelix.rocket.service.payment.R
import com.zenlelix.rocket.service.payment.UnderageDialog
import com.zenlelix.rocket.service.payment.order.OrderIdProvider

internal class PurchaseErrorHandler(
    private val fragment: ConfirmOrderDialogFragment,
    private val productId: Long,
    private val payType: PayMethod,
    private val orderResource: Resource<OrderIdProvider>
) : (Throwable?, OrderIdProvider?) -> Unit {
    override fun invoke(e: Throwable?, orderId: OrderIdProvider?) {
        fragment.hideLoading()
        if (e is BoosterApiException) {
            when (e.result.errno) {
                BriroRexApiError.ANTI_ADDICTION.value -> {
                    // launchWhenResumed waits until the fragment is resumed, so requireActivity()
                    // is called only while the fragment is active.
                    fragment.lifecycleScope.launchWhenResumed {
                        UnderageDialog
                            .showUnderageDialog(
                                fragment.requireActivity(),
                                PayOrderFailureAction(fragment, orderResource)
                            )
                    }
                }
                BriroRexApiError.REAL_NAME_AUTH_ERROR.value -> {
                    // Handing off to handleRealNameAuthError is all this branch does; it does not
                    // toast, finish or log here.
                    fragment.handleRealNameAuthError(
                        productId = productId,
                        payType = payType
                    )
                }
                BriroRexApiError.PRODUCT_BOUGHT_COUNT_REACH_LIMIT.value -> {
                    val msg = fragment.getString(R.string.tap_booster_purchase_failed_reach_limit)
                    ToastUtils2.showShortText(msg)
                    // The order id is logged as null, and the dialog is not finished in this
                    // branch.
                    fragment.logPurchaseResult(PurchaseResult(FAIL, msg), null)
                }
                BriroRexApiError.NOT_ELIGIBLE_FOR_SUBSCRIPTION.value -> {
                    val msg = fragment.getString(R.string.tap_booster_repeat_buy_tips)
                    ToastUtils2.showShortText(msg)
                    // Only this branch puts the server errno into the finished result.
                    fragment.finishWithResult(
                        PurchaseResult(FAIL, msg, e.result.errno)
                    )
                    // The logged result leaves out the errno that the finished result carries.
                    fragment.logPurchaseResult(
                        result = PurchaseResult(FAIL, msg),
                        orderId = null
                    )
                }
                else -> {
                    val msg = fragment.getString(R.string.tap_booster_purchase_failed_default)
                    ToastUtils2.showShortText(msg)
                    fragment.finishWithResult(PurchaseResult(FAIL, msg))
                    // Unlike the specific branches, the default path logs the order id when the
                    // order resource holds one.
                    fragment.logPurchaseResult(
                        result = PurchaseResult(FAIL, msg),
                        orderId = orderResource.data?.orderId
                    )
                }
            }
        } else {
            // A throwable that is not a BoosterApiException, including null, gets the same
            // handling as an unknown errno.
            val msg = fragment.getString(R.string.tap_booster_purchase_failed_default)
            ToastUtils2.showShortText(msg)
            fragment.finishWithResult(PurchaseResult(FAIL, msg))
            fragment.logPurchaseResult(
                result = PurchaseResult(FAIL, msg),
                orderId = orderResource.data?.orderId
            )
        }
    }

    companion object {
        /**
         * Passed as the first PurchaseResult argument on every failure path here.
         */
        private const val FAIL = 2
    }
}
