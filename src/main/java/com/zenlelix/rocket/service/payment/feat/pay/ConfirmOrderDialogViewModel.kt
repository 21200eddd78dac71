/*
 * Runs one purchase from order creation to a server-confirmed result. The caller first calls
 * initAdapters with an Activity, then creates an order with queryOrderResult and passes the
 * returned OrderIdProvider to doPay. doPay picks the payment adapter by the order data's type,
 * starts the payment, then polls the server for the order status. It maps each outcome to a
 * PurchaseResult code. loadPayMethods supplies the methods to offer, and onCleared closes the
 * WXPayAdapter.
 */
package com.zenlelix.rocket.service.payment.feat.pay

import android.app.Activity
import androidx.lifecycle.ViewModel
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.commonlibrary.bean.payment.PayMethod
import com.zenlelix.rocket.commonlibrary.bean.payment.PayMode
import com.zenlelix.rocket.commonlibrary.bean.payment.PurchaseResult
import com.zenlelix.rocket.commonlibrary.booster.ResourceUtils
import com.zenlelix.rocket.commonlibrary.booster.ToastUtils2
import com.zenlelix.rocket.commonlibrary.global.AppStateStore
import com.zenlelix.rocket.commonlibrary.protocol.user.IUserDataServer
import com.zenlelix.rocket.commonlibrary.result.Resource
import com.zenlelix.rocket.service.payment.R
import com.zenlelix.rocket.service.payment.adapter.AliPayAdapter
import com.zenlelix.rocket.service.payment.adapter.WXPayAdapter
import com.zenlelix.rocket.service.payment.repo.OrderRepo
import com.zenlelix.rocket.service.payment.order.OrderIdProvider
import com.zenlelix.rocket.service.payment.order.OrderIdWithInfo
import com.zenlelix.rocket.service.payment.order.PayResult2
import com.zenlelix.rocket.service.payment.order.PayStatus
import com.zenlelix.rocket.service.payment.order.WxPayParams
import com.zenlelix.rocket.service.payment.order.toPayPayload
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import org.kodein.di.instance

class ConfirmOrderDialogViewModel : ViewModel() {
    /**
     * Built on first use; the same repo both creates orders and answers the status polls in doPay.
     */
    private val paymentService by lazy { OrderRepo() }
    /**
     * Resolved from the application's Kodein container; its only use here is clearing the card
     * after a confirmed success.
     */
    private val userDataServer: IUserDataServer by BaseApplication.instance.di.instance()

    /**
     * Stays null until initAdapters runs; doPay uses it for WxPayParams orders, and onCleared
     * closes it.
     */
    private var fallbackAdapter: WXPayAdapter? = null
    /**
     * Stays null until initAdapters runs; doPay uses it for OrderIdWithInfo orders.
     */
    private var platformAdapter: AliPayAdapter? = null

    /**
     * 根据支付方式创建订单
     */
    fun queryOrderResult(id: Long, payType: PayMethod): Flow<Resource<OrderIdProvider>> {
        // The when is used as a value without an else, so a new PayMethod constant will not
        // compile until it gets a branch here.
        return when (payType) {
            PayMethod.WECHAT -> paymentService.createWechatPay(id)
            PayMethod.ALIPAY -> paymentService.createAliPay(id)
        }
    }

    /**
     * 调用第三方支付
     * [data] 创建订单返回的数据即可
     */
    suspend fun doPay(data: OrderIdProvider, payType: PayMethod, payMode: PayMode?): PurchaseResult {
        // The concrete type of the order data picks the adapter, not payType. If initAdapters has
        // not run, the adapter is null, so this returns code 2; apply returns the same string, so
        // the toast and the message match.
        val adapter = when (data) {
            is OrderIdWithInfo -> platformAdapter
            is WxPayParams -> {
                fallbackAdapter
            }
        } ?: return PurchaseResult(
            2,
            ResourceUtils.getString(R.string.tap_booster_purchase_failed_default)
                .apply {
                    ToastUtils2.showShortText(this)
                }
        )
        // When the platform is unavailable for this payMode, the platform name is filled into both
        // format arguments, shown as a toast and returned with code 2.
        if (!adapter.isAvailable(payMode)) {
            val textRes = payType.textResId
            val platform = ResourceUtils.getString(textRes)
            val msg = ResourceUtils.getString(R.string.tap_booster_pay_platform_not_install, platform, platform)
            ToastUtils2.showShortText(msg)
            return PurchaseResult(2, msg)
        }
        // Suspends until the adapter reports the payment outcome; the payload is built from the
        // order data.
        val result = adapter.pay(data.toPayPayload(), payMode)
        // Codes returned by doPay: 4 cancelled, 2 failed. A paid or pending order is polled: 0
        // confirmed, 3 failed or invalid, and 1 still unknown.
        return when (result) {
            PayResult2.Cancelled -> PurchaseResult(4)
            is PayResult2.Failure -> {
                val defaultMsg =
                    ResourceUtils.getString(R.string.tap_booster_purchase_failed_default)
                ToastUtils2.showShortText(defaultMsg)
                PurchaseResult(2, defaultMsg)
            }
            PayResult2.Success, PayResult2.Processing -> {
                // 轮询订单状态，最多查询 10 次，每次间隔 1 秒
                var retry = 1
                // first skips Loading emissions and takes the first Success or Error as the answer
                // to this query.
                var status = paymentService.getOrderStatus(data.orderId).first { it !is Resource.Loading }
                while (true) {
                    // Errors and other statuses count as undecided and keep
                    // polling until the limit.
                    if (status is Resource.Success) {
                        if (status.data == PayStatus.SUCCESS) {
                            // The card is cleared only after a server-confirmed success.
                            userDataServer.clearCard()
                            return PurchaseResult(0)
                        }
                        if (status.data == PayStatus.FAILED || status.data == PayStatus.INVALID) {
                            return PurchaseResult(3)
                        }
                    }
                    // Example: the first query runs with retry at 1, and up to nine more follow,
                    // each after a 1 s delay. That makes 10 queries and about 9 s of waiting
                    // before code 1 is returned.
                    if (retry >= 10) {
                        return PurchaseResult(1)
                    }
                    retry++
                    delay(1000)
                    status = paymentService.getOrderStatus(data.orderId).first { it !is Resource.Loading }
                }
                return PurchaseResult(3)
            }
        }
    }

    fun loadPayMethods(payMode: PayMode?): Flow<Resource<List<PayMethod>>> {
        val types = AppStateStore.globalConfig.value
            ?.paymentConfigItems
            ?.mapNotNull { it.payType }

        // CyclePay always offers only ALIPAY. A missing config, an empty list, or items whose
        // payType values are all null fall back to ALIPAY then WECHAT. Each branch emits a single
        // Success with no Loading.
        return if (payMode == PayMode.CyclePay) {
            flowOf(Resource.Success(listOf(PayMethod.ALIPAY)))
        } else if (types.isNullOrEmpty()) {
            flowOf(Resource.Success(listOf(PayMethod.ALIPAY, PayMethod.WECHAT)))
        } else {
            flowOf(Resource.Success(types))
        }
    }

    /**
     * Must run before doPay, because both adapters start out null; AliPayAdapter receives the
     * Activity.
     */
    fun initAdapters(activity: Activity) {
        fallbackAdapter = WXPayAdapter()
        platformAdapter = AliPayAdapter(activity)
    }

    /**
     * Releases the WXPayAdapter once the ViewModel is cleared.
     */
    override fun onCleared() {
        super.onCleared()
        fallbackAdapter?.close()
    }

}
