/*
 * Returns the activity's ViewModelStore on each invocation, as a no-argument function object.
 */
package com.zenlelix.rocket.extra.startup.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
