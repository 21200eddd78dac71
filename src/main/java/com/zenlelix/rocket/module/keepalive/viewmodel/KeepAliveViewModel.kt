/*
 * Holds a view model with a private items list that is loaded lazily from KeepAliveProvider, using
 * BaseApplication.instance, on first access.
 */
package com.zenlelix.rocket.module.keepalive.viewmodel

import androidx.lifecycle.ViewModel
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.keepalive.KeepAliveProvider

class KeepAliveViewModel : ViewModel() {

    private val items by lazy { KeepAliveProvider.getItems(BaseApplication.instance) }

}
