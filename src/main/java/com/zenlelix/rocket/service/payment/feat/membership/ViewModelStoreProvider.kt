/*
 * Resolves a ViewModelStore lazily. Each call runs the owner producer again and returns that
 * owner's store, so the owner is looked up at call time, not at construction.
 */
package com.zenlelix.rocket.service.payment.feat.membership

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

internal class ViewModelStoreProvider(private val ownerProducer: () -> ViewModelStoreOwner): () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        return ownerProducer().viewModelStore
    }
}
