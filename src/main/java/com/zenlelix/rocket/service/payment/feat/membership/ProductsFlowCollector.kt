/*
 * Receives each product-list resource the dialog collects and routes it to a loading, success or
 * error callback, each bound to the dialog fragment.
 */
package com.zenlelix.rocket.service.payment.feat.membership

import com.zenlelix.rocket.commonlibrary.bean.payment.MembershipProduct
import com.zenlelix.rocket.commonlibrary.result.Resource
import com.zenlelix.rocket.commonlibrary.result.onError
import com.zenlelix.rocket.commonlibrary.result.onLoading
import com.zenlelix.rocket.commonlibrary.result.onSuccess
import kotlinx.coroutines.flow.FlowCollector

class ProductsFlowCollector(
    private val fragment: MembershipProductsDialogFragment
) : FlowCollector<Resource<List<MembershipProduct>>> {
    
    override suspend fun emit(resource: Resource<List<MembershipProduct>>) {
        // New handler objects are created for every emitted resource, and the same resource goes
        // to the loading, success and error helpers in that order.
        val loadingHandler = ProductsLoadingCallback(fragment)
        onLoading(resource, loadingHandler)
        
        val loadedHandler = ProductsLoadedCallback(fragment)
        onSuccess(resource, loadedHandler)
        
        // ProductsLoadCallback turns the loading state off and sends result code 4.
        val errorHandler = ProductsLoadCallback(fragment)
        onError(resource, errorHandler)
    }
}
