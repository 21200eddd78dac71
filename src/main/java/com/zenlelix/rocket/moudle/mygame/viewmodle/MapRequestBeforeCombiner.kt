/*
 * Merges the played-games page with the installed apps into one result. Installed apps come first,
 * sorted by the model's gameDataSource when it is set, followed by the list that ListFilter
 * returns. A failed played result counts as an empty page, while a failed installed result makes
 * the whole result fail.
 */
package com.zenlelix.rocket.moudle.mygame.viewmodle

import com.taptap.compat.net.http.TapResult
import com.zenlelix.rocket.commonlibrary.bean.app.AppInfo
import com.zenlelix.rocket.commonlibrary.bean.app.AppWrapperListParser
import com.zenlelix.rocket.commonlibrary.bean.game.BoosterGameBean
import com.zenlelix.rocket.commonlibrary.bean.game.GameTimeBean
import com.zenlelix.rocket.commonlibrary.livedata.AppSettings
import com.zenlelix.rocket.commonlibrary.net.list.filter.ListFilter

internal class MapRequestBeforeCombiner(private val model: MyGamePageModel) {
    suspend fun create(
        played: TapResult<AppWrapperListParser>,
        installed: TapResult<List<AppInfo>>,
        boosterList: List<BoosterGameBean>?,
        gameTimeList: List<GameTimeBean>?
    ): TapResult<AppWrapperListParser> {
        // A failed played result, or one with null data, falls back to an empty parser so
        // installed games can still be shown.
        val pageResult = (played as? TapResult.Success<AppWrapperListParser>)?.data ?: AppWrapperListParser()
        if (pageResult.items == null) {
            pageResult.items = ArrayList()
        }
        // When isHidePlayedGame is set, played results are discarded.
        if (AppSettings.isHidePlayedGame) {
            pageResult.items = ArrayList()
            pageResult.nextPage = ""
        }
        return if (installed is TapResult.Success) {
            installed.data?.apply {
                val dataList = pageResult.items?.let { playedGames ->
                    val installedGames = model.gameDataSource?.sort(this) ?: this
                    // 过滤已安装游戏中已经存在的游戏
                    (ListFilter.filterDuplicates(installedGames, playedGames, null, true) as? MutableList<AppInfo>)?.apply {
                        // Installed games go in front of the filtered list, e.g. installed [A, B]
                        // and filtered [C] give [A, B, C].
                        addAll(0, installedGames)
                    }
                }
                // If the filter result is not a MutableList, dataList is null and the items stay
                // unchanged.
                dataList?.apply { pageResult.items = dataList }
            }
            TapResult.Success(pageResult)
        } else {
            TapResult.Failed((installed as TapResult.Failed).error)
        }
    }
}
