package com.zenlelix.rocket.commonlibrary.build

import android.app.Activity
import android.content.Context
import com.taptap.support.bean.app.AppInfo
import com.zenlelix.rocket.commonlibrary.bean.game.GameInfo
import com.zenlelix.rocket.commonlibrary.config.AppPreferences
import com.blankj.utilcode.util.GsonUtils
import g.a.b.a.a.a
import g.a.b.a.a.c

interface BoostRouter {
    companion object {

        fun go2BoostPage(context: Context, gameId: Long): c {
            val builder = a.c("name.boost")
            builder.a(context)
            builder.b("action.boost.go2BoostPage")
            builder.a("key.boost.gameId", gameId)
            return builder.b().b()
        }

        /**
         * 跳转加速线路
         */
        fun go2BoostNodeListPage(context: Context, gameId: Long): c {
            val builder = a.c("name.boost")
            builder.a(context)
            builder.b("action.boost.go2BoostNodeListPage")
            builder.a("key.boost.gameId", gameId)
            return builder.b().b()
        }

        /**
         * 跳转服务页面
         */
        fun openRegionList(context: Context, gameBean: GameInfo, currentRegion: Long, regionShowType: Int) {
            // A child game is grouped under its parent, and a top-level game is its own root, so
            // rootId keys the saved region.
            val rootId = gameBean.parentId ?: gameBean.id
            // Both branches list the children of rootId.
            val gameList = if (gameBean.parentId != null) MyGameRouter.getGamesByParentId(gameBean.parentId!!) else MyGameRouter.getGamesByParentId(gameBean.id)
            val region =
                if (currentRegion == 0L) AppPreferences.getRegionTime(rootId) else currentRegion
            val curRegion =
                if (region != 0L) region else gameList?.firstOrNull()?.id ?: 0L
            // A null or empty list opens nothing; curRegion is then left unused.
            if (gameList?.size == 0) {
                return
            }

            if (gameList == null) return
            val builder = a.c("name.boost")
            builder.b("action.boost.openRegionList")
            // The list is sent as a JSON string, not as objects.
            builder.a("key.boost.regionList", GsonUtils.toJson(gameList))
            builder.a("key.boost.regionShowType", regionShowType)
            builder.a("key.boost.currentRegion", curRegion)
            builder.a(context)
            builder.b().b()
        }

        /**
         * By default region selection is not forced, and the change-game dialog is allowed.
         */
        fun openBoostWindow(context: Context,appInfo: AppInfo, forceSelectRegion: Boolean = false, shouldAlertChangeGameDialog: Boolean = true) {
            val builder = a.c("name.boost")
            builder.b("action.boost.openBoostWindow")
            builder.a("key.boost.appInfo", appInfo)
            builder.a("key.boost.forceSelectRegion", forceSelectRegion)
            builder.a("key.boost.shouldAlertChangeGameDialog", shouldAlertChangeGameDialog)
            builder.a(context)
            builder.b().b()
        }

        fun openBoostWindowByPkg(context: Context, pkg: String, forceSelectRegion: Boolean = false, shouldAlertChangeGameDialog: Boolean = true) {
            val builder = a.c("name.boost")
            builder.b("action.boost.openBoostWindowByPkg")
            builder.a("key.boost.package", pkg)
            builder.a("key.boost.forceSelectRegion", forceSelectRegion)
            builder.a("key.boost.shouldAlertChangeGameDialog", shouldAlertChangeGameDialog)
            builder.a(context)
            builder.b().b()
        }

        fun getBoostClass(): Class<Activity>? {
            val builder = a.c("name.boost")
            builder.b("action.boost.getBoostClass")
            // Unchecked cast. It is null when nothing comes back under the action name.
            return builder.b().b().a("action.boost.getBoostClass") as Class<Activity>?
        }
    }
}
