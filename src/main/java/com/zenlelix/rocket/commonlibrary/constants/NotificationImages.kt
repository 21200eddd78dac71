/*
 * Builds a fixed path under the application's cache directory where notification images are kept.
 */
package com.zenlelix.rocket.commonlibrary.constants

import com.zenlelix.rocket.base.app.BaseApplication
import java.io.File

interface NotificationImages {
    companion object {
        val cachePath =
            BaseApplication.instance.cacheDir.absolutePath + File.separator + "images/notification/"
    }
}
