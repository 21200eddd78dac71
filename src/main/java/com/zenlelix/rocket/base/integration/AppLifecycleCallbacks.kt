/*
 * App create and destroy hooks; both do nothing by default.
 */
package com.zenlelix.rocket.base.integration

import android.app.Application

interface AppLifecycleCallbacks {

    fun onAppCreate(app: Application) {}

    fun onAppDestroy(app: Application) {}
}
