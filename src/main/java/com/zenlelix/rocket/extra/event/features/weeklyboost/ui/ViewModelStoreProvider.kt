/*
 * Returns the activity's ViewModelStore on each call, so ViewModels kept there are scoped to that
 * activity.
 */
package com.zenlelix.rocket.extra.event.features.weeklyboost.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

internal class ViewModelStoreProvider(private val activity: ComponentActivity) :
    () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
