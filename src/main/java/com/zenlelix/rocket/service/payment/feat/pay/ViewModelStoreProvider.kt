/*
 * Supplies a ViewModelStore lazily: each call produces the owner and returns its store.
 */
package com.zenlelix.rocket.service.payment.feat.pay

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProvider(
    private val ownerProducer: () -> ViewModelStoreOwner
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = ownerProducer().viewModelStore
}
