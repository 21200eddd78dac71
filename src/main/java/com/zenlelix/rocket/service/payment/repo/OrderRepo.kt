/*
 * Wraps the remote order calls in cold flows that emit Loading and then one Success or Error. Both
 * create methods make the same remote order request, differing only in the pay method, and convert
 * the response into an OrderIdProvider. A response that cannot be converted is reported as an
 * IllegalArgumentException. The status lookup maps the remote status code onto a PayStatus.
 * Because the flows are cold, every collection sends a new request.
 */
package com.zenlelix.rocket.service.payment.repo

import com.zenlelix.rocket.commonlibrary.bean.payment.PayMethod
import com.zenlelix.rocket.commonlibrary.network.Result2
import com.zenlelix.rocket.commonlibrary.result.Resource
import com.zenlelix.rocket.service.payment.remote.OrderRemoteDS
import com.zenlelix.rocket.service.payment.order.OrderIdWithInfo
import com.zenlelix.rocket.service.payment.order.PayStatus
import com.zenlelix.rocket.service.payment.order.WxPayParams
import com.zenlelix.rocket.service.payment.order.toOrderIdWithInfo
import com.zenlelix.rocket.service.payment.order.toWxPayParams
import com.zenlelix.rocket.service.payment.order.OrderIdProvider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class OrderRepo {

    /**
     * The data source is created on first use and shared by every flow this instance returns.
     */
    private val api by lazy { OrderRemoteDS() }

    fun createAliPay(productId: Long): Flow<Resource<OrderIdProvider>> = flow {
        // Loading is emitted before the request so collectors can show progress while it is
        // suspended.
        emit(Resource.Loading(null))
        when (val result = api.createPayOrder(PayMethod.ALIPAY, productId = productId)) {
            is Result2.Failed -> emit(Resource.Error(result.throwable, null))
            is Result2.Success -> result.value.toOrderIdWithInfo()?.let { info ->
                emit(Resource.Success(info))
            } ?: run {
                // A null result from toOrderIdWithInfo means the success response could not be
                // converted, so it is reported as an error and not as a success.
                emit(Resource.Error(IllegalArgumentException("ali_pay_uri is null"), null))
            }
        }
    }

    fun createWechatPay(productId: Long): Flow<Resource<OrderIdProvider>> = flow {
        emit(Resource.Loading(null))
        when (val result = api.createPayOrder(PayMethod.WECHAT, productId = productId)) {
            is Result2.Failed -> emit(Resource.Error(result.throwable, null))
            is Result2.Success -> result.value.toWxPayParams()?.let { params ->
                emit(Resource.Success(params))
            } ?: run {
                // This is the same null handling as the Alipay path, applied to toWxPayParams.
                emit(Resource.Error(IllegalArgumentException("prepay_info is null"), null))
            }
        }
    }

    fun getOrderStatus(orderId: String): Flow<Resource<PayStatus>> = flow {
        emit(Resource.Loading(null))
        when (val result = api.getOrderStatus(orderId)) {
            is Result2.Failed -> emit(Resource.Error(result.throwable, null))
            is Result2.Success -> {
                // A code that matches no PayStatus entry becomes INVALID rather than an error, so
                // collectors always receive a status on success.
                val status = PayStatus.values().find { status ->
                    status.code == result.value.status
                } ?: PayStatus.INVALID
                emit(Resource.Success(status))
            }
        }
    }
}
