/*
 * Returns the activity's ViewModelStore on each call, so it can serve as a store-provider
 * function.
 */
package com.zenlelix.rocket.extra.event.features.weeklyboost.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreGetter(val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
