/*
 * Tells whether an app's identifier is among the packages the settings mark as hidden; a null
 * hidden set counts as not hidden.
 */
package com.zenlelix.rocket.moudle.mygame.viewmodle

import com.zenlelix.rocket.commonlibrary.bean.app.AppInfo
import com.zenlelix.rocket.commonlibrary.livedata.AppSettings

//判断是否是被隐藏的安装游戏列表
private object GameListFilter : (AppInfo) -> Boolean {
    override fun invoke(appInfo: AppInfo): Boolean {
        return AppSettings.hideGamePackages?.contains(appInfo.identifier) ?: false
    }
}
