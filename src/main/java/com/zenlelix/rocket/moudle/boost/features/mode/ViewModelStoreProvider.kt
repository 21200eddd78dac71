/*
 * Supplies a ViewModelStore by calling ownerProducer on each invoke instead of caching it. The
 * store therefore comes from whichever owner the producer returns at that moment.
 */
package com.zenlelix.rocket.moudle.boost.features.mode

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProvider(val ownerProducer: () -> ViewModelStoreOwner) : () -> ViewModelStore {
  override fun invoke(): ViewModelStore {
    return ownerProducer().viewModelStore
  }
}
