/*
 * Wraps calls to the component registered as "name.boost" through the CC bus. These cover looking
 * up the boost Activity class, opening boost, node-list and share pages, and starting the boost
 * window. Most calls run synchronously with build().call(). Some return the CCResult, while others
 * discard it. openShareActivity is the exception: it runs asynchronously and reports through a
 * ShareCallback on the main thread. Game beans are reduced to an id, a package and a game type
 * before being sent. openBoostWindow is different and sends the whole AppInfo.
 */
package com.zenlelix.rocket.commonlibrary.action

import com.billy.cc.core.component.CC
import com.billy.cc.core.component.CCResult
import android.app.Activity
import android.content.Context
import com.zenlelix.rocket.commonlibrary.bean.app.AppInfo
import com.zenlelix.rocket.commonlibrary.bean.ext.getEffectiveGameId
import com.zenlelix.rocket.commonlibrary.bean.ext.getPackageName
import com.zenlelix.rocket.commonlibrary.bean.game.GameBean
import com.zenlelix.rocket.commonlibrary.bean.share.ShareExtra

interface BoostActions {

    companion object {
        /**
         * The value is read from the result's data under the same key as the action name. The
         * declared return type is non-null, whereas getActivityClass sends the identical request
         * but returns a nullable type.
         */
        fun getBoostClass(): Class<Activity> {
            return CC.obtainBuilder("name.boost")
                .setActionName("action.boost.getBoostClass")
                .build().call().getDataItem("action.boost.getBoostClass")
        }

        /**
         * 自动网络识别、判断
         */
        fun autoCheckNet(context: Context): CCResult {
            // The context argument is never attached to the call, so the component receives no
            // Context.
            return CC.obtainBuilder("name.boost")
                .setActionName("action.boost.autoCheckNet")
                .build().call()
        }

        /**
         * 打开指定游戏的加速页
         */
        fun openBoostPage(
            context: Context,
            gameId: Long,
            openMethod: BoostOpenMethod
        ): CCResult {
            // Both gameId and openMethod are always sent, and openMethod is one of START_BOOST,
            // RESTART_BOOST or RE_ENTER.
            return CC.obtainBuilder("name.boost")
                .setContext(context)
                .setActionName("action.boost.go2BoostPage")
                .addParam("key.boost.gameId", gameId)
                .addParam("key.boost.detail.open.method", openMethod)
                .build()
                .call()
        }

        /**
         * 跳转游戏加速节点列表页
         */
        fun openBoostNodeListPage(
            context: Context,
            bean: GameBean?
        ): CCResult {
            // A null bean still sends every key: game id 0L, package "", and a null taptapId. The
            // id comes from getEffectiveGameId(), not from appId.
            return CC.obtainBuilder("name.boost")
                .setContext(context)
                .setActionName("action.boost.go2BoostNodeListPage")
                .addParam("key.boost.gameId", bean?.getEffectiveGameId() ?: 0L)
                .addParam("key.boost.package", bean?.getPackageName() ?: "")
                .addParam("key.boost.taptapId", bean?.appId?.toString())
                .build().call()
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
            // uses getEffectiveGameId(), matching openBoostNodeListPage.
            CC.obtainBuilder("name.boost")
                .setActionName("action.boost.openBoostWindowByPkg")
                .addParam("key.boost.gameId", gameBean.getEffectiveGameId())
                .addParam("key.boost.forceSelectRegion", forceSelectRegion)
                .addParam("key.boost.gameType", gameBean.gameType)
                .addParam("key.boost.regionShowType", regionShowType)
                .setContext(context)
                .build().call()
        }

        /**
         * The action name is key.boost.share.activity. Every text field defaults to null and is
         * added even when null.
         */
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
            // Ends in callAsyncCallbackOnMainThread(callback) instead of build().call(), so nothing is returned. callback may be
            // null. The ShareCallback passed here maps key.share.result to its three outcomes.
            CC.obtainBuilder("name.boost")
                .setContext(context)
                .setActionName("key.boost.share.activity")
                .addParam("key.boost.share.activity.title", title)
                .addParam("key.boost.share.activity.description", description)
                .addParam("key.boost.share.activity.url", url)
                .addParam("key.boost.share.activity.imageUrl", imageUrl)
                .addParam("key.share.byWeb", byWeb)
                .addParam("key.share.extra", extra)
                .build().callAsyncCallbackOnMainThread(callback)
        }

        /**
         * The CCResult is discarded, so callers cannot tell whether a selector was shown.
         */
        fun showBoostModeSelector(context: Context) {
            CC.obtainBuilder("name.boost")
                .setContext(context)
                .setActionName("action.boost.showBoostModeSelector")
                .build().call()
        }

        /**
         * As getBoostClass, but null when no boost component answers.
         */
        fun getActivityClass(): Class<Activity>? {
            return CC.obtainBuilder("name.boost")
                .setActionName("action.boost.getBoostClass")
                .build().call().getDataItem("action.boost.getBoostClass")
        }

        /**
         * Unlike openBoostWindowByPkg, this sends the whole AppInfo rather than an id and a game
         * type. shouldAlertChangeGameDialog defaults to true.
         */
        fun openBoostWindow(
            context: Context,
            appInfo: AppInfo,
            forceSelectRegion: Boolean = false,
            shouldAlertChangeGameDialog: Boolean = true
        ) {
            CC.obtainBuilder("name.boost")
                .setActionName("action.boost.openBoostWindow")
                .addParam("key.boost.appInfo", appInfo)
                .addParam("key.boost.forceSelectRegion", forceSelectRegion)
                .addParam("key.boost.shouldAlertChangeGameDialog", shouldAlertChangeGameDialog)
                .setContext(context)
                .build()
                .call()
        }
    }

}
