/*
 * Sends each emitted payment-method resource onward: on success PayMethodsLoadedHandler shows the
 * methods, and on error PayMethodsErrorHandler closes the dialog with a failure.
 */
package com.zenlelix.rocket.service.payment.feat.pay

import com.zenlelix.rocket.commonlibrary.bean.payment.PayMethod
import com.zenlelix.rocket.commonlibrary.result.Resource
import com.zenlelix.rocket.commonlibrary.result.onError
import com.zenlelix.rocket.commonlibrary.result.onSuccess
import kotlinx.coroutines.flow.FlowCollector

class ResourceCollector(
    private val fragment: ConfirmOrderDialogFragment
) : FlowCollector<Resource<List<PayMethod>>> {
    override suspend fun emit(value: Resource<List<PayMethod>>) {
        // New handlers tied to the fragment are built for each emitted value.
        value.onSuccess(PayMethodsLoadedHandler(fragment))
        value.onError(PayMethodsErrorHandler(fragment))
    }
}
