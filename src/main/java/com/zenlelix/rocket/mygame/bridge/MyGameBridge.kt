/*
 * Exposes game-related actions to other components through the CC framework under the name
 * "name.myGame". onCall reads the action name and each parameter from the CC call. It runs the
 * matching query, dialog or init step, and replies with CC.sendCCResult using the same callId.
 * Repositories and the service are obtained as delegated properties from p.a on
 * BaseApplication.instance.di, each keyed with its own query class via j0.a. onCall returns false
 * on every path.
 */
package com.zenlelix.rocket.mygame.bridge

import android.content.Context
import com.brirorex.analytics.AnalyticsEvent
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.commonlibrary.bean.game.GameInfo
import com.zenlelix.rocket.commonlibrary.view2.findActivity
import com.zenlelix.rocket.commonlibrary.view2.screenUrl2
import com.zenlelix.rocket.game.repository.GameRepositoryV2
import com.zenlelix.rocket.game.repository.GameService
import com.zenlelix.rocket.moudle.mygame.fragment.MyGameFragmentTaptap
import com.zenlelix.rocket.gamedownload.dialog.GameDownloadDialog
import com.billy.cc.core.component.CC
import com.billy.cc.core.component.CCResult
import com.billy.cc.core.component.IComponent
import l.c.a.f0
import l.c.a.j0
import l.c.a.p

class MyGameBridge : IComponent {

    override fun getName() = "name.myGame"

    override fun onCall(publisher: CC?): Boolean {
        // A null call or action name returns right away, and no result is sent.
        val action = publisher?.actionName ?: return false
        when (action) {
            "action.myGame.getMyGameFragment" -> {
                val myGameFragment = MyGameFragmentTaptap.newInstance()
                CC.sendCCResult(
                    publisher.callId,
                    CCResult.success("component.key.fragment", myGameFragment)
                )
            }
            "action.myGame.getGameByParentId" -> {
                // The parameter is cast to Long?, so an absent key gives null and the reply then
                // carries a null list.
                val parentId = publisher.getParamItem("key.myGame.game.parentId") as Long?
                CC.sendCCResult(
                    publisher.callId,
                    CCResult.success("key.myGame.gameList", queryGamesByParentId(parentId))
                )
            }
            "action.myGame.getTapIdsByPackageName" -> {
                val packageName = publisher.getParamItem("key.myGame.game.packageName") as String?
                CC.sendCCResult(
                    publisher.callId,
                    CCResult.success("key.myGame.game.tapIds", queryTapIdsByPackage(packageName))
                )
            }
            "action.myGame.getGameById" -> {
                val id = publisher.getParamItem("key.myGame.game.id") as Long?
                CC.sendCCResult(
                    publisher.callId,
                    CCResult.success("key.myGame.game", queryGameById(id))
                )
            }
            "action.myGame.showDownload" -> {
                // A missing context or game returns before the dialog opens, and no result is sent
                // for this action.
                val context = publisher.context ?: return false
                val game = publisher.getParamItem("key.myGame.game") as GameInfo? ?: return false
                GameDownloadDialog.show(context, game)
                // Analytics fire only when the context resolves to an Activity. Both events are
                // labelled with the game's tapId: the first goes out through send and the second
                // through submit.
                publisher.context?.findActivity()?.let {
                    AnalyticsEvent().apply {
                        setScreenUrl(it.screenUrl2)
                        setCategory("ButtonClick")
                        setAction("ClickDownload")
                        setLabel("${game.tapId}")
                        send()
                    }
                    AnalyticsEvent().apply {
                        setScreenUrl(it.screenUrl2)
                        setCategory("OtherView")
                        setAction("DownloadDialog")
                        setLabel("${game.tapId}")
                        submit()
                    }
                }
            }
            "action.myGame.init" -> {
                // This branch sends no CCResult, and nothing happens when the context is null.
                publisher.context?.let { initMyGame(it) }
            }
        }
        return false
    }

    private fun initMyGame(context: Context) {
        // Every "action.myGame.init" call looks up the service and calls init again.
        val gameService: GameService by p.a(BaseApplication.instance.di, j0.a(GameServiceQuery()), null)
        gameService.init()
    }

    private fun queryTapIdsByPackage(packageName: String?): List<Long>? {
        if (packageName == null) {
            return null
        }
        val repository: GameRepositoryV2 by p.a(BaseApplication.instance.di, j0.a(TapIdsByPackageQuery()), null)
        // App ids are converted to Long, and apps whose id is null are dropped. distinct keeps
        // first occurrences in order, so apps [5, 7] and games [7, 9] give [5, 7, 9].
        val appList = repository.getAppsByPackage(packageName).mapNotNull { it.id?.toLong() }
        val gameList = repository.getGamesByPackage(packageName).map { it.tapId }
        return arrayListOf<Long>().apply {
            addAll(appList)
            addAll(gameList)
        }.distinct()
    }

    private fun queryGamesByParentId(parentId: Long?): List<GameInfo>? {
        if (parentId == null) {
            return null
        }
        val repository: GameRepositoryV2 by p.a(BaseApplication.instance.di, j0.a(GameByParentIdQuery()), null)
        // Passes the parent id to getGamesById and returns its list unchanged.
        return repository.getGamesById(parentId)
    }

    private fun queryGameById(id: Long?): GameInfo? {
        if (id == null) {
            return null
        }
        val repository: GameRepositoryV2 by p.a(BaseApplication.instance.di, j0.a(GameByIdQuery()), null)
        return repository.getGameById(id)
    }

    /**
     * Each of these empty f0 subclasses is handed to j0.a in exactly one lookup above.
     */
    class GameByParentIdQuery : f0<GameRepositoryV2>()

    class GameByIdQuery : f0<GameRepositoryV2>()

    class TapIdsByPackageQuery : f0<GameRepositoryV2>()

    class GameServiceQuery : f0<GameService>()
}
