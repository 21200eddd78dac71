/*
 * Exposes an activity's ViewModelStore through a no-argument function.
 */
package com.zenlelix.rocket.moudle.boost.features.detail

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        // Fetched from the activity on every call.
        return activity.viewModelStore
    }
}
