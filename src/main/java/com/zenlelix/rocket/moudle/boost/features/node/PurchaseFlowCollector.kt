/*
 * Collects purchase resources from a flow and routes each emission by outcome. A success with a
 * non-null result goes to the success handler, and an error goes to the error handler, which
 * cancels.
 */
package com.zenlelix.rocket.moudle.boost.features.node

import com.zenlelix.rocket.commonlibrary.bean.payment.PurchaseResult
import com.zenlelix.rocket.commonlibrary.membership.VipCard.CardType
import com.zenlelix.rocket.commonlibrary.result.Resource
import com.zenlelix.rocket.commonlibrary.result.onError
import com.zenlelix.rocket.commonlibrary.result.onSuccess

import kotlinx.coroutines.flow.FlowCollector

/**
 * 购买流程收集器。
 *
 * 监听支付结果并在成功或错误时触发相应处理分支。
 */
class PurchaseFlowCollector(
    private val confirmUnit: (CardType) -> Unit, private val cancelUnit: () -> Unit
) : FlowCollector<Any?> {
    /**
     * 支付状态收集实现。
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        (value as Resource<PurchaseResult>).apply {
            // A success that carries a null result triggers neither confirm nor cancel.
            onSuccess { it?.let(PurchaseSuccessHandler(confirmUnit, cancelUnit)) }
            // New handlers are built for each emission, but they share the same confirm and cancel
            // functions.
            onError(PurchaseErrorHandler(cancelUnit))
        }
    }
}
