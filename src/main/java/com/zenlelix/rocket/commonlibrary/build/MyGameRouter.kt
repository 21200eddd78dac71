/*
 * Makes synchronous CC calls to the "name.myGame" component for game lookups, the game Fragment,
 * showing downloads and initialization. Params go in through addParams as a one-entry map. Results
 * come back as data items cast to the expected types, or null when absent. getGamesByParentId also
 * supplies the list for BoostRouter.openRegionList.
 */
package com.zenlelix.rocket.commonlibrary.build

import android.content.Context
import androidx.fragment.app.Fragment
import com.zenlelix.rocket.commonlibrary.base.CommonBaseFragment
import com.zenlelix.rocket.commonlibrary.bean.game.GameInfo
import com.billy.cc.core.component.CC

interface MyGameRouter {
    companion object {

        fun getGameById(gameId: Long): GameInfo? {
            val builder = CC.obtainBuilder("name.myGame")
            builder.setActionName("action.myGame.getGameById")
            builder.addParams(mapOf(
                "key.myGame.game.id" to gameId
            ))
            // The keys differ: the id goes in under key.myGame.game.id, and the GameInfo comes
            // back under key.myGame.game.
            return builder.build().call().getDataItem<Any?>("key.myGame.game") as GameInfo?
        }

        fun getMyGameFragment(context: Context): CommonBaseFragment? {
            val builder = CC.obtainBuilder("name.myGame")
            builder.setContext(context)
            builder.setActionName("action.myGame.getMyGameFragment")
            // A Fragment of any other class than CommonBaseFragment gives null.
            val fragment = builder.build().call().getDataItem<Any?>("component.key.fragment") as Fragment?
            return fragment as? CommonBaseFragment
        }

        /**
         * 根据pkg获取TapId列表
         */
        fun getTapIdsByPackageName(packageName: String): List<Long>? {
            val builder = CC.obtainBuilder("name.myGame")
            builder.setActionName("action.myGame.getTapIdsByPackageName")
            builder.addParams(mapOf(
                "key.myGame.game.packageName" to packageName
            ))
            // The List cast is unchecked, so element types are not verified here. A wrong element
            // type fails only when an element is read as Long.
            return builder.build().call().getDataItem<Any?>("key.myGame.game.tapIds") as List<Long>?
        }

        /**
         * 根据parentId获取游戏列表
         */
        fun getGamesByParentId(parentId: Long): List<GameInfo>? {
            val builder = CC.obtainBuilder("name.myGame")
            builder.setActionName("action.myGame.getGameByParentId")
            builder.addParams(mapOf(
                "key.myGame.game.parentId" to parentId
            ))
            return builder.build().call().getDataItem<Any?>("key.myGame.gameList") as List<GameInfo>?
        }

        fun showDownload(context: Context, gameBean: GameInfo) {
            val builder = CC.obtainBuilder("name.myGame")
            builder.setContext(context)
            builder.setActionName("action.myGame.showDownload")
            // The GameInfo is passed as a whole object under key.myGame.game, the same key
            // getGameById reads its result from.
            builder.addParams(mapOf(
                "key.myGame.game" to gameBean
            ))
            builder.build().call()
        }

        fun init(context: Context) {
            val builder = CC.obtainBuilder("name.myGame")
            builder.setActionName("action.myGame.init")
            builder.setContext(context)
            builder.build().call()
        }
    }
}
