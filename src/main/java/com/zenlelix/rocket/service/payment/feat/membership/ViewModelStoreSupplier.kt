/*
 * Supplies a ViewModelStore by asking the owner producer for its owner on each call and returning
 * that owner's store.
 */
package com.zenlelix.rocket.service.payment.feat.membership

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreSupplier(
    private val ownerProducer: () -> ViewModelStoreOwner
) : () -> ViewModelStore {
    
    override fun invoke(): ViewModelStore {
        return ownerProducer().viewModelStore
    }
}
