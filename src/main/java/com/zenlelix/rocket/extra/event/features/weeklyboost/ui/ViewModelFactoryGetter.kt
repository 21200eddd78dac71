/*
 * Returns the activity's default ViewModel factory each time it is invoked, so it can serve as a
 * factory-provider function.
 */
package com.zenlelix.rocket.extra.event.features.weeklyboost.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ViewModelFactoryGetter(val activity: ComponentActivity) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
