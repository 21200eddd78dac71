/*
 * Rebuilds the game list when a package name arrives. If the app is absent from the repository
 * list, the fragment handles it instead; otherwise the list is sorted on IO when a data source
 * exists, combined with the items the page already shows, then stored and posted as a refresh on
 * the main thread. Any previous rebuild job is cancelled before the new one is stored.
 */
package com.zenlelix.rocket.moudle.mygame.viewmodle

import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import com.zenlelix.rocket.commonlibrary.bean.app.AppInfo
import com.zenlelix.rocket.commonlibrary.net.list.filter.ListFilter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 监听包状态的变化
 * */
private class PackageChangeObserver(private val model: MyGamePageModel): Observer<String> {

    override fun onChanged(packageName: String?) {
        packageName ?: return
        val appList = appRepositoryOf(model).appList.value
        val index = appList?.indexOfFirst { it.identifier == packageName }
        // 列表里没有这个应用时交给页面处理
        if (index != null && index == -1) {
            model.fragmentRef.get()?.onPackageNotInList()
            return
        }
        // 在IO线程整理列表，再切回主线程刷新
        val appList2 = appRepositoryOf(model).appList.value ?: return
        // Nothing is rebuilt when the fragment is gone or has no progressBar items.
        model.fragmentRef.get()?.progressBar?.items?.also {
            sessionJobOf(model)?.cancel()
            val job = model.viewModelScope.launch(Dispatchers.IO) {
                val originList = if (gameDataSourceOf(model) != null) {
                    gameDataSourceOf(model)?.sort(appList2, false) ?: appList2
                } else {
                    appList2
                }
                val newList = ListFilter.filterDuplicates(originList, it, null, true) as MutableList<AppInfo>
                newList.addAll(0, originList)
                launch(Dispatchers.Main) {
                    updateAppList(model, newList)
                    model.postDataEvent(newList, isRefresh = true, emitWithOutFilter = true)
                }
            }
            setSessionJob(model, job)
        }
    }
}
