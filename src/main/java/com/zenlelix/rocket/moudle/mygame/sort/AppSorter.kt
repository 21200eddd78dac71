/*
 * Contract for ordering an AppInfo list, with isOwner defaulting to true.
 */
package com.zenlelix.rocket.moudle.mygame.sort

import com.zenlelix.rocket.commonlibrary.bean.app.AppInfo

interface AppSorter {

    fun sort(list: List<AppInfo>, isOwner: Boolean = true): List<AppInfo>
}
