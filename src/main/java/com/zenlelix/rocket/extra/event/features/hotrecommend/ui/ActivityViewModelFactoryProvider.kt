/*
 * Function object that returns the given activity's default ViewModel factory, for use wherever a
 * factory supplier lambda is expected.
 */
package com.zenlelix.rocket.extra.event.features.hotrecommend.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

private class ActivityViewModelFactoryProvider(
    private val activity: ComponentActivity
) : () -> ViewModelProvider.Factory {
    /**
     * The factory is read from the activity on each call rather than stored.
     */
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
