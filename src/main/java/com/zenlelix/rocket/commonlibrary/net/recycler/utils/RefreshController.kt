/*
 * Ties a CommonListView to a TapSectionsRecyclerView spinner. Refresh requests can turn the
 * spinner on, then ask the list view to reload. finishRefresh turns the spinner off from any
 * thread. Both views come in through setters and may be null, so the refresh calls skip their work
 * when the view they need is unset.
 */
package com.zenlelix.rocket.commonlibrary.net.recycler.utils

import androidx.recyclerview.widget.RecyclerView
import com.zenlelix.rocket.commonlibrary.net.recycler.CommonListView
import com.zenlelix.rocket.commonlibrary.net.recycler.helper.configureRecyclerView
import com.zenlelix.rocket.commonlibrary.net.recycler.helper.prepareRecyclerView
import com.zenlelix.rocket.commonlibrary.net.recycler.ui.TapSectionsRecyclerView

class RefreshController {

    private var listView: CommonListView? = null
    private var refreshView: TapSectionsRecyclerView? = null

    /**
     * Kept as one instance so finishRefresh can remove a pending copy before posting again, which
     * leaves at most one queued stop.
     */
    private val stopRefreshTask: Runnable = Runnable { this.stopRefreshing() }

    fun getRefreshView(): TapSectionsRecyclerView? = refreshView
    fun getRecyclerView(): RecyclerView? = refreshView?.recyclerView

    fun setListView(curListView: CommonListView) { listView = curListView }
    fun setRefreshView(curRefreshView: TapSectionsRecyclerView?) { refreshView = curRefreshView }

    /**
     * 设置RecyclerView
     */
    fun setupRecyclerView(recyclerView: RecyclerView) {
        // Both helpers act on the passed view, not on refreshView's own recyclerView.
        prepareRecyclerView(recyclerView)
        configureRecyclerView(recyclerView)
    }

    /**
     * 刷新列表
     */
    fun refreshList() {
        refreshListAndSpinner(false)
    }

    /**
     * 刷新列表
     *
     * @param spinnerRefreshing 是否为整个SwipeRefreshLayout设置refreshing加载状态
     */
    fun refreshListAndSpinner(spinnerRefreshing: Boolean) {
        if (spinnerRefreshing) {
            startRefresh()
        }
        // Skipped when setListView was never called.
        listView?.triggerRefresh()
    }

    /**
     * 刷新结束，调用此方法来通知控件刷新状态
     */
    fun finishRefresh() {
        // There is nothing to stop when no view is set or the spinner is already off, so the
        // thread check is skipped as well.
        val layout = refreshView?.takeIf { it.isRefreshing } ?: return
        if (MainThreadGuard.isMainThread()) {
            // we're on the UI thread, stop the spinner directly
            layout.isRefreshing = false
        }
        else {
            // we're not on the UI thread, post a Runnable to the UI thread,
            // to stop statuses
            layout.removeCallbacks(stopRefreshTask)
            // The posted task runs stopRefreshing later, which checks isRefreshing again because
            // the state may change before it runs.
            layout.post(stopRefreshTask)
        }
    }

    /**
     * 开始刷新，即 refreshing = true, 出现加载状态
     */
    fun startRefresh() {
        refreshView?.takeIf { !it.isRefreshing }?.run {
            // The check runs only when the spinner would actually turn on, so a call on an already
            // refreshing view returns without it.
            MainThreadGuard.checkMainThread()
            isRefreshing = true
        }
    }

    /**
     * Called only through stopRefreshTask, on the thread the view posts to.
     */
    private fun stopRefreshing() {
        getRefreshView()?.takeIf { it.isRefreshing }?.run { isRefreshing = false }
    }
}
