package com.zenlelix.rocket.common

import android.content.Context
import com.zenlelix.rocket.config.GlobalConfigHelper

/**
 * Start-time work of the app once its graph is built: fetches the global config, which the
 * launcher waits for before it routes on.
 */
object StartupInitializer {

    fun init(context: Context) {
        GlobalConfigHelper.init(context)
    }
}
