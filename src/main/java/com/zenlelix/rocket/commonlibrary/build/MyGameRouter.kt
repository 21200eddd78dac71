package com.zenlelix.rocket.commonlibrary.build

import android.content.Context
import androidx.fragment.app.Fragment
import com.zenlelix.rocket.commonlibrary.base.CommonBaseFragment
import com.zenlelix.rocket.commonlibrary.bean.game.GameInfo
import g.a.b.a.a.a

interface MyGameRouter {
    companion object {

        fun getGameById(gameId: Long): GameInfo? {
            val builder = a.c("name.myGame")
            builder.b("action.myGame.getGameById")
            builder.b(mapOf(
                "key.myGame.game.id" to gameId
            ))
            // Null when nothing comes back under key.myGame.game; a value of another type throws
            // ClassCastException.
            return builder.b().b().a("key.myGame.game") as GameInfo?
        }

        fun getMyGameFragment(context: Context): CommonBaseFragment? {
            val builder = a.c("name.myGame")
            builder.a(context)
            builder.b("action.myGame.getMyGameFragment")
            // A result that is not a CommonBaseFragment comes back as null.
            val fragment = builder.b().b().a("component.key.fragment") as Fragment?
            return fragment as? CommonBaseFragment
        }

        /**
         * 根据pkg获取TapId列表
         */
        fun getTapIdsByPackageName(packageName: String): List<Long>? {
            val builder = a.c("name.myGame")
            builder.b("action.myGame.getTapIdsByPackageName")
            builder.b(mapOf(
                "key.myGame.game.packageName" to packageName
            ))
            // Unchecked cast: element types are not checked here, so non-Long entries fail only
            // when read.
            return builder.b().b().a("key.myGame.game.tapIds") as List<Long>?
        }

        /**
         * 根据parentId获取游戏列表
         */
        fun getGamesByParentId(parentId: Long): List<GameInfo>? {
            val builder = a.c("name.myGame")
            // The action name is singular while the result key is gameList; both strings must
            // match the receiving side exactly.
            builder.b("action.myGame.getGameByParentId")
            builder.b(mapOf(
                "key.myGame.game.parentId" to parentId
            ))
            // Unchecked cast. BoostRouter.openRegionList treats a null and an empty result alike.
            return builder.b().b().a("key.myGame.gameList") as List<GameInfo>?
        }

        fun showDownload(context: Context, gameBean: GameInfo) {
            val builder = a.c("name.myGame")
            builder.a(context)
            builder.b("action.myGame.showDownload")
            builder.b(mapOf(
                "key.myGame.game" to gameBean
            ))
            // The call's result is discarded.
            builder.b().b()
        }

        fun init(context: Context) {
            val builder = a.c("name.myGame")
            builder.b("action.myGame.init")
            builder.a(context)
            builder.b().b()
        }
    }
}
