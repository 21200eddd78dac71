package com.zenlelix.rocket.base.injection

import com.zenlelix.rocket.base.app.BaseApplication

/**
 * Each construction, subclasses included, runs BaseApplication.instance before any subclass
 * initializers.
 */
open class AppInitializer {
    init {
        BaseApplication.instance    // application init
    }
}
