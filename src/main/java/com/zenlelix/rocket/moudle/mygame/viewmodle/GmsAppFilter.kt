/*
 * Tells whether the current GMS app info accepts an app, and answers false while that info is
 * still null.
 */
package com.zenlelix.rocket.moudle.mygame.viewmodle

import com.zenlelix.rocket.commonlibrary.bean.app.AppInfo
import com.zenlelix.rocket.commonlibrary.widget.gameactionbtn.gms.GmsAssistant

//判断是否是gms应用
private object GmsAppFilter : (AppInfo) -> Boolean {
    override fun invoke(appInfo: AppInfo): Boolean {
        val gmsApp = GmsAssistant.gmsAppInfo.value
        return gmsApp != null && gmsApp.accepts(appInfo)
    }
}
