package com.zenlelix.rocket.base.injection

import com.zenlelix.rocket.base.app.BaseApplication

/**
 * Each construction, subclasses included, runs BaseApplication.init() before any subclass
 * initializers.
 */
open class AppInitializer {
    init {
        BaseApplication.init()    // application init
    }
}
