/*
 * Builds two image cache directory paths under the app's cache directory. Both are computed once,
 * on first read, so BaseApplication.instance must already exist by then.
 */
package com.zenlelix.rocket.commonlibrary.constants

import com.zenlelix.rocket.base.app.BaseApplication
import java.io.File

interface ImageCachePaths {
    companion object {
        val notificationImageDir: String = BaseApplication.instance.cacheDir.absolutePath +
                File.separator + "images/notification/"
        val shareImageDir: String = BaseApplication.instance.cacheDir.absolutePath +
                File.separator + "images/share/"
    }
}
