/*
 * Turns an owner producer into a ViewModelStore producer, calling the producer anew on each invoke
 * rather than caching the store.
 */
package com.zenlelix.rocket.extra.event.features.welfare

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

internal class ViewModelStoreProvider(private val ownerProducer: () -> ViewModelStoreOwner) :
    () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return ownerProducer.invoke().viewModelStore
    }
}
