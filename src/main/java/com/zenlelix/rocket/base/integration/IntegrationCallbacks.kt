/*
 * Startup, memory and shutdown hooks for an integration, each with an empty default.
 */
package com.zenlelix.rocket.base.integration

import android.app.Application
import android.content.Context

interface IntegrationCallbacks {

    fun onAttachBaseContext(base: Context, app: Application) {}
    /**
     * Both init defaults pass this instance straight to result, so a caller gets its reply even
     * when neither is overridden.
     */
    fun initAsync(context: Context, result: (IntegrationCallbacks) -> Unit) { result(this) }
    fun initSync(context: Context, result: (IntegrationCallbacks) -> Unit) { result(this) }
    fun onCreate(app: Application) {}
    fun onLowMemory(app: Application) {}
    fun onTerminate(app: Application) {}
}

typealias InitResult = IntegrationCallbacks
