/*
 * Merges the my-game result with an optional QQ game result. On a non-empty QQ success, selected
 * my-game entries and all QQ games move to the head of a copy of the my-game list, ordered by
 * local update time, while the other entries keep their order.
 */
package com.zenlelix.rocket.moudle.mygame.viewmodle

import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.commonlibrary.bean.ext.getPackageName
import com.zenlelix.rocket.commonlibrary.bean.ext.isBoostEnabled
import com.zenlelix.rocket.commonlibrary.bean.game.GameBean
import com.zenlelix.rocket.commonlibrary.bean.game.page.GameListResult
import com.zenlelix.rocket.commonlibrary.booster.QqCopyHelper
import com.zenlelix.rocket.commonlibrary.constants.GameListType
import com.zenlelix.rocket.commonlibrary.network.Result2
import com.zenlelix.rocket.commonlibrary.protocol.game.IGameDataServerV2
import org.kodein.di.direct
import org.kodein.di.instance
import com.zenlelix.rocket.download.action.hasDownloadTask

internal suspend fun MyGameViewModel.mergeInitRequest(myGameResult: Result2<List<GameBean>>, qqGameResult: Result2<List<GameBean>>?): Result2<GameListResult> {
    //全量拉取，合并请求
    return when (myGameResult) {
        is Result2.Success -> {
            myGameResult.value.toMutableList().apply {
                // A null, failed or empty QQ result leaves the copied list unchanged.
                qqGameResult?.takeIf { it is Result2.Success && it.value.isNotEmpty() }?.let { response ->
                    val qqGames = (response as Result2.Success).value

                    //先取出所有安装的qq游戏
                    val installedQQ = arrayListOf<GameBean>()
                    // Checks the my-game entries, not the QQ list, for an installed package.
                    forEach {
                        if (QqCopyHelper.isAppInstalled(BaseApplication.instance, it.getPackageName())) {
                            installedQQ.add(it)
                        }
                    }
                    val installedPkg = installedQQ.mapNotNull { it.getPackageName() }

                    // Unlike installedPkg, this list can hold null package names, since map keeps
                    // them.
                    val allDownload = filter {
                        it.hasDownloadTask()
                    }.map {
                        it.getPackageName()
                    }


                    // Summaries from both the MY_GAME and SWITCH lists supply the update times,
                    // which are used only for sorting.
                    val localGameRepo = BaseApplication.instance.di.direct.instance<IGameDataServerV2>().getLocalGameRepo()
                    val myGameLocalData = localGameRepo.getLocalGameSummaries(GameListType.MY_GAME) + localGameRepo.getLocalGameSummaries(
                        GameListType.SWITCH
                    )

                    //拿到已经安装的qq游戏和 下载中的游戏项
                    val filteredQQList = filter {
                        // && binds tighter than ||, so any game with a download task is picked
                        // even when boost is off.
                        it.isBoostEnabled() && installedPkg.contains(it.getPackageName())
                                || allDownload.contains(it.getPackageName())

                    }

                    filteredQQList.let { bGameList ->
                        //先把置顶的游戏从列表中删除，然后把（这些游戏+qqGames）按本地更新时间排序后添加到列表头部
                        removeAll(bGameList)

                        bGameList
                            .plus(qqGames)
                            .sortedWith { u1, u2 ->
                                val u2Time = myGameLocalData.find { it.pkg == u2.getPackageName() }?.updateTime
                                val u1Time = myGameLocalData.find { it.pkg == u1.getPackageName() }?.updateTime
                                compareValues(u2Time, u1Time)
                            }
                            .let { filteredQQ ->
                                addAll(0, filteredQQ)
                            }
                    }

                }
            }.let {
                // The total passed to GameListResult is just the merged list's size.
                Result2.Success(GameListResult(it, it.size.toLong()))
            }
        }
        is Result2.Failed -> myGameResult
    }
}
