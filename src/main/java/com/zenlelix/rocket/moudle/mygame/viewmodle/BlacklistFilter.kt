/*
 * Tells whether an app's identifier appears in the package list held by AppPackages.
 */
package com.zenlelix.rocket.moudle.mygame.viewmodle

import com.zenlelix.rocket.commonlibrary.bean.app.AppInfo
import com.zenlelix.rocket.commonlibrary.config.AppPackages

//判断是否在黑名单内
private object BlacklistFilter : (AppInfo) -> Boolean {
    override fun invoke(appInfo: AppInfo): Boolean {
        return AppPackages.packages.contains(appInfo.identifier)
    }
}
