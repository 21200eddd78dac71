/*
 * Lazily yields the activity's default ViewModel factory, which is looked up each time this is
 * invoked.
 */
package com.zenlelix.rocket.sdk.ad.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ViewModelFactoryProviderAlt(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
