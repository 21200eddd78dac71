/*
 * Exposes the membership product list to the dialog as a state flow, reading it from a product
 * repository that is built on first use.
 */
package com.zenlelix.rocket.service.payment.feat.membership

import androidx.lifecycle.ViewModel
import com.zenlelix.rocket.commonlibrary.bean.payment.MembershipProduct
import com.zenlelix.rocket.commonlibrary.result.Resource
import com.zenlelix.rocket.service.payment.repo.ProductRepo
import kotlinx.coroutines.flow.StateFlow

class MembershipProductsDialogViewModel : ViewModel() {
    
    /**
     * Built once, on the first call to observeProducts.
     */
    private val repository: ProductRepo by lazy(ProductRepositoryFactory)
    
    fun observeProducts(): StateFlow<Resource<List<MembershipProduct>>> {
        return repository.getMembershipProducts()
    }
}
