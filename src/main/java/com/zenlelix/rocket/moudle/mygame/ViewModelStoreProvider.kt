/*
 * Each call asks the producer for an owner anew and returns that owner's ViewModelStore.
 */
package com.zenlelix.rocket.moudle.mygame

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProvider(private val ownerProducer : () -> ViewModelStoreOwner) : () -> ViewModelStore {
    override fun invoke() : ViewModelStore = ownerProducer.invoke().viewModelStore
}
