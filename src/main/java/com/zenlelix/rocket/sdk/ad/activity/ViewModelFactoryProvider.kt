/*
 * Supplies the activity's default ViewModel factory, read again on each invocation rather than
 * captured once.
 */
package com.zenlelix.rocket.sdk.ad.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ViewModelFactoryProvider(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
