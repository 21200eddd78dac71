/*
 * Starts a background request for membership products on each call and returns a StateFlow that
 * holds its state. The flow starts as Loading and is then set once to Success with the product
 * list, or to Error with the failure.
 */
package com.zenlelix.rocket.service.payment.repo

import com.zenlelix.rocket.commonlibrary.bean.payment.MembershipProduct
import com.zenlelix.rocket.commonlibrary.network.onFailure
import com.zenlelix.rocket.commonlibrary.network.onSuccess
import com.zenlelix.rocket.commonlibrary.result.Resource
import com.zenlelix.rocket.service.payment.remote.ProductRemoteDS
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class ProductRepo {

    /**
     * SupervisorJob stops one failed launch from cancelling the scope, so later calls can still
     * start requests.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    private val productApi by lazy { ProductRemoteDS() }

    /**
     * The flow is returned at once, before the request finishes, and each call creates a separate
     * flow and request.
     */
    fun getMembershipProducts(): StateFlow<Resource<List<MembershipProduct>>> = MutableStateFlow<Resource<List<MembershipProduct>>>(Resource.Loading(null)).also { flow ->
        scope.launch {
            val result = productApi.getMembershipProducts()
            result.onSuccess {
                flow.value = Resource.Success(it.list)
            }
            result.onFailure { e ->
                flow.value = Resource.Error(e)
            }
        }
    }

}
