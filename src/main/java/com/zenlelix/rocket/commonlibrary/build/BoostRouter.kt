/*
 * Routes requests to the "name.boost" component over the CC bus: boost pages and windows, the
 * region list, and an Activity class lookup. All calls run synchronously. openRegionList first
 * gathers its data from MyGameRouter and AppPreferences. It then serializes the game list with
 * Gson and sends it as a JSON string, together with the chosen region.
 */
package com.zenlelix.rocket.commonlibrary.build

import android.app.Activity
import android.content.Context
import com.taptap.support.bean.app.AppInfo
import com.zenlelix.rocket.commonlibrary.bean.game.GameInfo
import com.zenlelix.rocket.commonlibrary.config.AppPreferences
import com.blankj.utilcode.util.GsonUtils
import com.billy.cc.core.component.CC
import com.billy.cc.core.component.CCResult

interface BoostRouter {
    companion object {

        fun go2BoostPage(context: Context, gameId: Long): CCResult {
            val builder = CC.obtainBuilder("name.boost")
            builder.setContext(context)
            builder.setActionName("action.boost.go2BoostPage")
            builder.addParam("key.boost.gameId", gameId)
            return builder.build().call()
        }

        /**
         * 跳转加速线路
         */
        fun go2BoostNodeListPage(context: Context, gameId: Long): CCResult {
            val builder = CC.obtainBuilder("name.boost")
            builder.setContext(context)
            builder.setActionName("action.boost.go2BoostNodeListPage")
            builder.addParam("key.boost.gameId", gameId)
            return builder.build().call()
        }

        /**
         * 跳转服务页面
         */
        fun openRegionList(context: Context, gameBean: GameInfo, currentRegion: Long, regionShowType: Int) {
            // Games are grouped under a root id: a child game uses its parent's id, and a
            // top-level game uses its own.
            val rootId = gameBean.parentId ?: gameBean.id
            // Both branches query with the same value as rootId. The list holds the games under
            // that root, or is null if the component returns no list.
            val gameList = if (gameBean.parentId != null) MyGameRouter.getGamesByParentId(gameBean.parentId!!) else MyGameRouter.getGamesByParentId(gameBean.id)
            // The region falls back in this order: the explicit currentRegion, then the value
            // stored for rootId, then the first game's id, then 0. Example: with parentId null, id
            // 5, currentRegion 0, a stored value of 0 and a list whose first id is 12, curRegion
            // becomes 12.
            val region =
                if (currentRegion == 0L) AppPreferences.getRegionTime(rootId) else currentRegion
            val curRegion =
                if (region != 0L) region else gameList?.firstOrNull()?.id ?: 0L
            // An empty or null list returns before any call, so no region list opens.
            if (gameList?.size == 0) {
                return
            }

            if (gameList == null) return
            val builder = CC.obtainBuilder("name.boost")
            builder.setActionName("action.boost.openRegionList")
            builder.addParam("key.boost.regionList", GsonUtils.toJson(gameList))
            builder.addParam("key.boost.regionShowType", regionShowType)
            builder.addParam("key.boost.currentRegion", curRegion)
            builder.setContext(context)
            builder.build().call()
        }

        /**
         * appInfo is passed as a whole object, while openBoostWindowByPkg sends only a package
         * name. Both pass the same two boolean flags with the same defaults.
         */
        fun openBoostWindow(context: Context,appInfo: AppInfo, forceSelectRegion: Boolean = false, shouldAlertChangeGameDialog: Boolean = true) {
            val builder = CC.obtainBuilder("name.boost")
            builder.setActionName("action.boost.openBoostWindow")
            builder.addParam("key.boost.appInfo", appInfo)
            builder.addParam("key.boost.forceSelectRegion", forceSelectRegion)
            builder.addParam("key.boost.shouldAlertChangeGameDialog", shouldAlertChangeGameDialog)
            builder.setContext(context)
            builder.build().call()
        }

        fun openBoostWindowByPkg(context: Context, pkg: String, forceSelectRegion: Boolean = false, shouldAlertChangeGameDialog: Boolean = true) {
            val builder = CC.obtainBuilder("name.boost")
            builder.setActionName("action.boost.openBoostWindowByPkg")
            builder.addParam("key.boost.package", pkg)
            builder.addParam("key.boost.forceSelectRegion", forceSelectRegion)
            builder.addParam("key.boost.shouldAlertChangeGameDialog", shouldAlertChangeGameDialog)
            builder.setContext(context)
            builder.build().call()
        }

        fun getBoostClass(): Class<Activity>? {
            val builder = CC.obtainBuilder("name.boost")
            builder.setActionName("action.boost.getBoostClass")
            // The cast is unchecked, so the Class type argument is not verified. An absent item
            // gives null.
            return builder.build().call().getDataItem<Any?>("action.boost.getBoostClass") as Class<Activity>?
        }
    }
}
