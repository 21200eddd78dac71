/*
 * Wraps two payment-order endpoints of the injected IBriroRexApi as suspend calls. Each one builds
 * its request, gets a flow from a request helper and returns only the first Result2 that flow
 * emits.
 */
package com.zenlelix.rocket.service.payment.remote

import com.zenlelix.rocket.base.injection.ServiceLocator
import com.zenlelix.rocket.commonlibrary.bean.payment.PayMethod
import com.zenlelix.rocket.commonlibrary.extension.requestBoosterWithFlag
import com.zenlelix.rocket.commonlibrary.extension.requestBoosterWithParams
import com.zenlelix.rocket.commonlibrary.network.IBriroRexApi
import com.zenlelix.rocket.commonlibrary.network.Result2
import com.zenlelix.rocket.service.payment.data.bean.CreatePayOrderReq
import com.zenlelix.rocket.service.payment.data.bean.CreatePayOrderResp
import com.zenlelix.rocket.service.payment.data.bean.OrderStatusBean
import kotlinx.coroutines.flow.first
import org.kodein.di.instance

class OrderRemoteDS : ServiceLocator() {

    /**
     * Resolved from the ServiceLocator's Kodein scope through property delegation.
     */
    private val iBriroRexApi by scope.instance<IBriroRexApi>()

    /**
     * Sends the method's code, the product id and the quantity (default 1) as a CreatePayOrderReq
     * body. For example, createPayOrder(m, 42) orders one unit of product 42.
     */
    internal suspend fun createPayOrder(payMethod: PayMethod, productId: Long, quantity: Int = 1): Result2<CreatePayOrderResp> {
        val request = CreatePayOrderReq(payMethod.code, productId, quantity)
        return iBriroRexApi.requestBoosterWithFlag(
            "v1/activity/pay/order",
            request, CreatePayOrderResp::class.java,
        ).first()
    }

    /**
     * Passes the order id as the order_id parameter and parses the reply as OrderStatusBean.
     */
    internal suspend fun getOrderStatus(orderId: String): Result2<OrderStatusBean> {
        return iBriroRexApi.requestBoosterWithParams(
            "v1/activity/pay/status", mapOf("order_id" to orderId),
            OrderStatusBean::class.java
        ).first()
    }
}
