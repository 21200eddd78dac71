/*
 * No-argument function that builds a new ProductRepo on each call; the view model uses it as its
 * lazy initializer.
 */
package com.zenlelix.rocket.service.payment.feat.membership

import com.zenlelix.rocket.service.payment.repo.ProductRepo

internal object ProductRepositoryFactory : () -> ProductRepo {
    
    override fun invoke(): ProductRepo {
        return ProductRepo()
    }
}
