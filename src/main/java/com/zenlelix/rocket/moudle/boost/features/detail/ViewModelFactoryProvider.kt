/*
 * Exposes an activity's default ViewModelProvider.Factory through a no-argument function.
 */
package com.zenlelix.rocket.moudle.boost.features.detail

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ViewModelFactoryProvider(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // Read anew from the activity on every call, never cached here.
        return activity.defaultViewModelProviderFactory
    }
}
