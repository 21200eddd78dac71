/*
 * Passes each purchase emission to both onSuccess and onError, and those Resource extensions
 * decide which handler runs. Success goes to PurchaseResultHandler and errors go to
 * PurchaseErrorHandler. Both lead to onPass, except an error whose result code is 5, which leads
 * to onFail.
 */
package com.zenlelix.rocket.moudle.boost.boostwindow

import com.zenlelix.rocket.commonlibrary.bean.payment.PurchaseResult
import com.zenlelix.rocket.commonlibrary.result.Resource
import com.zenlelix.rocket.commonlibrary.result.onError
import com.zenlelix.rocket.commonlibrary.result.onSuccess
import kotlinx.coroutines.flow.FlowCollector

class PurchaseFlowCollector(
    private val activity: BoostWindowActivity,
    private val onPass: () -> Unit,
    private val onFail: () -> Unit
) : FlowCollector<Resource<PurchaseResult>> {
    override suspend fun emit(value: Resource<PurchaseResult>) {
        value.onSuccess(PurchaseResultHandler(this.activity, this.onPass))
        value.onError(PurchaseErrorHandler(this.onFail, this.activity, this.onPass))
    }
}
