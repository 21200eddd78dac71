/*
 * Defines how a module plugs into app startup. It adds lifecycle listeners and activity callbacks
 * to caller-owned lists, registers API service classes and initializes SDKs with an
 * AccelerateViewModel.
 */
package com.zenlelix.rocket.base.integration

import android.app.Application
import android.content.Context
import com.zenlelix.rocket.base.app.AppLifecycleListener
import com.zenlelix.rocket.base.accelerate.viewmodel.AccelerateViewModel
import java.util.ArrayList
import n.c.a.n_2

interface AppInitializer {
    fun collectInitializers(context: Context, container: ArrayList<AppLifecycleListener>)
    fun registerLifecycleCallbacks(context: Context, container: ArrayList<Application.ActivityLifecycleCallbacks>)
    fun registerServices(context: Context, serviceRegistry: ServiceRegistry)
    fun initSdk(context: Context, viewModel: AccelerateViewModel)
    /**
     * The default returns null, so implementers need not supply a router.
     */
    fun createRouter(context: Context): n_2.h_2? {
        return null
    }
}
