/*
 * Returns the activity's default ViewModel factory, read again on each invocation, as a
 * no-argument function object.
 */
package com.zenlelix.rocket.extra.startup.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ViewModelFactoryProvider(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
