/*
 * Tells whether an app's id, parsed as a Long, is in the forbidden id list; a null list means no.
 */
package com.zenlelix.rocket.moudle.mygame.viewmodle

import com.zenlelix.rocket.commonlibrary.bean.app.AppInfo
import com.zenlelix.rocket.commonlibrary.livedata.AppSettings

//判断是否在应用过滤列表
private object SpecialListFilter : (AppInfo) -> Boolean {
    override fun invoke(appInfo: AppInfo): Boolean {
        // A null or non-numeric id is looked up as null.
        return AppSettings.forbidAppIdList?.contains(appInfo.id?.toLongOrNull()) ?: false
    }
}
