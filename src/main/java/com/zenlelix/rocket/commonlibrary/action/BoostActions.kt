package com.zenlelix.rocket.commonlibrary.action

import android.app.Activity
import android.content.Context
import com.zenlelix.rocket.commonlibrary.bean.ext.getBoostTargetId
import com.zenlelix.rocket.commonlibrary.bean.ext.pkgName
import com.zenlelix.rocket.commonlibrary.bean.game.GameBean
import com.zenlelix.rocket.commonlibrary.bean.share.ShareExtra

interface BoostActions {

    companion object {
        /**
         * The result is read back under the same string used as the action name, and is returned
         * with no check.
         */
        fun getBoostClass(): Class<Activity> {
            return h.a.b.a.a.a.O("name.boost")
                .f("action.boost.getBoostClass")
                .d().j().g("action.boost.getBoostClass")
        }

        /**
         * 自动网络识别、判断
         */
        fun autoCheckNet(context: Context): h.a.b.a.a.c {
            return h.a.b.a.a.a.O("name.boost")
                .f("action.boost.autoCheckNet")
                .d().j()
        }

        /**
         * 打开指定游戏的加速页
         */
        fun openBoostPage(
            context: Context,
            gameId: Long,
            openMethod: BoostOpenMethod
        ): h.a.b.a.a.c {
            return h.a.b.a.a.a.O("name.boost")
                .h(context)
                .f("action.boost.go2BoostPage")
                .b("key.boost.gameId", gameId)
                .b("key.boost.detail.open.method", openMethod)
                .d()
                .j()
        }

        /**
         * 跳转游戏加速节点列表页
         */
        fun openBoostNodeListPage(
            context: Context,
            bean: GameBean?
        ): h.a.b.a.a.c {
            // A null bean still sends every key: game id 0L, package "", and a null taptapId. The
            // id comes from getBoostTargetId(), not from appId.
            return h.a.b.a.a.a.O("name.boost")
                .h(context)
                .f("action.boost.go2BoostNodeListPage")
                .b("key.boost.gameId", bean?.getBoostTargetId() ?: 0L)
                .b("key.boost.package", bean?.pkgName ?: "")
                .b("key.boost.taptapId", bean?.appId?.toString())
                .d().j()
        }

        /**
         * 启动加速器
         */
        fun openBoostWindowByPkg(
            context: Context,
            gameBean: GameBean,
            forceSelectRegion: Boolean = false,
            regionShowType: BoostConfirmMode = BoostConfirmMode.WITH_BOOST
        ) {
            // forceSelectRegion defaults to false and regionShowType to WITH_BOOST. The game id
            // uses getBoostTargetId(), matching openBoostNodeListPage.
            h.a.b.a.a.a.O("name.boost")
                .f("action.boost.openBoostWindowByPkg")
                .b("key.boost.gameId", gameBean.getBoostTargetId())
                .b("key.boost.forceSelectRegion", forceSelectRegion)
                .b("key.boost.gameType", gameBean.gameType)
                .b("key.boost.regionShowType", regionShowType)
                .h(context)
                .d().j()
        }

        fun openShareActivity(
            context: Context,
            title: String? = null,
            description: String? = null,
            url: String? = null,
            imageUrl: String? = null,
            byWeb: String? = null,
            extra: ShareExtra? = null,
            callback: ShareCallback? = null,
        ) {
            // Ends in l(callback) instead of d().j(), so nothing is returned. callback may be
            // null. The ShareCallback passed here maps key.share.result to its three outcomes.
            h.a.b.a.a.a.O("name.boost")
                .h(context)
                .f("key.boost.share.activity")
                .b("key.boost.share.activity.title", title)
                .b("key.boost.share.activity.description", description)
                .b("key.boost.share.activity.url", url)
                .b("key.boost.share.activity.imageUrl", imageUrl)
                .b("key.share.byWeb", byWeb)
                .b("key.share.extra", extra)
                .d().l(callback)
        }

        fun showBoostModeSelector(context: Context) {
            h.a.b.a.a.a.O("name.boost")
                .h(context)
                .f("action.boost.showBoostModeSelector")
                .d().j()
        }
    }

}
