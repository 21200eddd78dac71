/*
 * Collects auth responses from a flow and decides pass or fail. A missing response or an empty
 * booster_node list fails with a null cause, and so does a response the interceptor judges
 * invalid. An accepted response is stored on the interceptor, then onSuccess runs.
 */
package com.zenlelix.rocket.brirorex.booster.interceptor

import com.zenlelix.rocket.brirorex.booster.request.BoosterRequest
import com.zenlelix.rocket.brirorex.repository.api.BoosterAuthResponseBean
import com.zenlelix.rocket.brirorex.utils.GsonUtils
import kotlinx.coroutines.flow.FlowCollector

internal class BoosterAuthCollector(
    private val onFailed: (suspend (Throwable?) -> Unit)?,
    private val interceptor: BoosterAuthInterceptor,
    private val request: BoosterRequest,
    private val onSuccess: () -> Unit
) : FlowCollector<BoosterAuthResponseBean?> {
    override suspend fun emit(value: BoosterAuthResponseBean?) {
        if (value == null || value.booster_node.isNullOrEmpty()) {
            onFailed?.invoke(null)
        } else {
            if (interceptor.isAuthResultValid(value)) {
                request.log("Booster auth success！")
                // This is set before onSuccess, so code run by onSuccess already sees this
                // response.
                interceptor.authResponse = value
                onSuccess()
            } else {
                request.log("Booster auth result is invalid！needModes=${interceptor.authModes};result=${GsonUtils.toJson(value)}")
                onFailed?.invoke(null)
            }
        }
    }
}
