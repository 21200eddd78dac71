package com.zenlelix.rocket.commonlibrary.constants

import com.zenlelix.rocket.base.app.BaseApplication

/**
 * 按包名区分国际版与国内版的 key
 **/
object PackageKeys {
    /**
     * Read on every access. Only the exact package com.zenlelix.rocket.global gets the Intl values;
     * every other package gets the CN ones.
     */
    val appId: String
        get() = if (BaseApplication.instance.packageName == "com.zenlelix.rocket.global") {
            "YOUR_INTL_APP_ID" // Intl
        } else {
            "YOUR_CN_APP_ID" // CN
        }

    val appKey: String
        get() = if (BaseApplication.instance.packageName == "com.zenlelix.rocket.global") {
            "YOUR_INTL_APP_KEY" // Intl
        } else {
            "YOUR_CN_APP_KEY" // CN
        }
}
