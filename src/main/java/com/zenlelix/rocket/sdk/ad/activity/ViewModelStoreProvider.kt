/*
 * Supplies the activity's ViewModelStore, fetched on each call so it is read only when needed.
 */
package com.zenlelix.rocket.sdk.ad.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
