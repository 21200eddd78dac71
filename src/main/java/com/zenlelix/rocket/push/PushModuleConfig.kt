/*
 * Application startup hook that runs the default onCreate and then starts push setup through
 * XGPushHelper.init.
 */
package com.zenlelix.rocket.push

import android.app.Application
import com.zenlelix.rocket.base.integration.AppIntegration

class PushModuleConfig : AppIntegration {
    override fun onCreate(app: Application) {
        super.onCreate(app)
        XGPushHelper.init(app)
    }
}
