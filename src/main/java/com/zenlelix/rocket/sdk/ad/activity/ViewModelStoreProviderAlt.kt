/*
 * Returns the activity's ViewModelStore on each invocation, where a store provider function is
 * expected.
 */
package com.zenlelix.rocket.sdk.ad.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProviderAlt(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
