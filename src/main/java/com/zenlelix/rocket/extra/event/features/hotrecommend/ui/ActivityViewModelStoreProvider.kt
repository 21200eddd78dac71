/*
 * Function object that returns the given activity's ViewModelStore, for use wherever a store
 * supplier lambda is expected.
 */
package com.zenlelix.rocket.extra.event.features.hotrecommend.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

private class ActivityViewModelStoreProvider(
    private val activity: ComponentActivity
) : () -> ViewModelStore {
    /**
     * The store is read from the activity on each call.
     */
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
