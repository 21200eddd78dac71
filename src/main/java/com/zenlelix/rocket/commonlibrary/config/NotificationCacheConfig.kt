package com.zenlelix.rocket.commonlibrary.config

import com.zenlelix.rocket.base.app.BaseApplication
import java.io.File

interface NotificationCacheConfig {

    /**
     * Built once on first access, so BaseApplication.instance must already be set; path ends with
     * a slash.
     */
    companion object CacheDirHolder {
        val cachePath = "${BaseApplication.instance.cacheDir.absolutePath}${File.separator}" +
            "images/notification/"
    }
}
