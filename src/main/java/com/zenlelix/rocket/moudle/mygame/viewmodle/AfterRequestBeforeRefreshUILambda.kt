/*
 * Handles a list result after the request and before the page refreshes: for a successful result
 * with items, it looks up cached games whose first channel package is in the list, fetches
 * operator info for their ids, caches each operator by package name, then emits the result. A
 * failed result or null items emits nothing, and no matching ids emits the result at once.
 */
package com.zenlelix.rocket.moudle.mygame.viewmodle

import api.net.Result2
import com.zenlelix.rocket.commonlibrary.bean.app.AppListResult
import com.zenlelix.rocket.commonlibrary.utils.GameInfoCache
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect

/**
 * 请求列表后、刷新界面前的处理：先为列表中的游戏拉取运营信息，再发出请求结果
 * */
private class AfterRequestBeforeRefreshUILambda(private val model: MyGamePageModel, private val result: Result2<AppListResult>) {

    suspend operator fun FlowCollector<Any>.invoke() {
        if (result !is Result2.Success) {
            return
        }
        val appList = result.data?.items ?: return
        val gamePkgIdList = ArrayList<String>()
        // saveAppList is skipped when loadedCount is 0.
        if (model.loadedCount != 0) {
            saveAppList(model, appList)
        }
        /**
         * 找出缓存中包名出现在列表里的游戏，取它们的id
         * */
        val operatorList = GameInfoCache.getCachedGames()?.filter { operator ->
            appList.any { app -> app.identifier == operator?.channels?.firstOrNull()?.packageName }
        }?.map { it?.id }
        operatorList?.forEach {
            it?.let { id ->
                gamePkgIdList.add(id.toString())
            }
        }
        if (gamePkgIdList.isEmpty()) {
            emit(result)
            return
        }
        // If the fetch fails, catch still emits the original result, so the list is delivered
        // without operator info.
        model.fetchGameInfoList(gamePkgIdList).catch {
            this@invoke.emit(result)
        }.collect {
            // Every value from the fetch flow caches its operators and emits the result again, so
            // a flow yielding twice emits the result twice.
            it.forEach { gameOperator ->
                GameInfoCache.putOperator(pkg = gameOperator.packageName, operator = gameOperator)
            }
            emit(result)
        }
    }
}
