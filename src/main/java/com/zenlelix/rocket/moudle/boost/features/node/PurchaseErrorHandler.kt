/*
 * Error callback for a purchase that ignores both the throwable and any result and only runs the
 * cancel function.
 */
package com.zenlelix.rocket.moudle.boost.features.node

import com.zenlelix.rocket.commonlibrary.bean.payment.PurchaseResult

/**
 * 购买错误处理器。
 *
 * 在支付失败时取消当前流程。
 */
internal class PurchaseErrorHandler(private val cancelUnit: () -> Unit) :
    (Throwable?, PurchaseResult?) -> Unit {

    override fun invoke(throwable: Throwable?, purchaseResult: PurchaseResult?) {
        cancelUnit.invoke()
    }
}
