/*
 * Frame that hosts a CommonListView and ties a CommonAdapter's page model to it. bindAdapter sets
 * the adapter, subscribes once to viewModel.events and routes each action to the adapter's set,
 * append, remove, error or refresh method, then asks extraHelper to show the empty or error state.
 * Pull-to-refresh resets and requests the model through refreshData before calling the optional
 * external listener. setDeferObserve(true) before bindAdapter holds back the subscription until it
 * is called again with false, and a ViewExposeTracker watches the controller's RecyclerView to
 * report item exposure.
 */
package com.zenlelix.rocket.commonlibrary.net.list

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.core.app.ComponentActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.zenlelix.rocket.commonlibrary.R
import com.zenlelix.rocket.commonlibrary.net.list.extra.CommonExtraController
import com.zenlelix.rocket.commonlibrary.net.list.extra.ICommonExtraView
import com.zenlelix.rocket.commonlibrary.net.recycler.CommonListView
import com.zenlelix.rocket.commonlibrary.net.recycler.interfaces.RefreshListener
import com.zenlelix.rocket.commonlibrary.net.recycler.utils.RefreshController

class TapCommonListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    private val listView = CommonListView(context)
    private var refreshListener: RefreshListener? = null

    var controller: RefreshController = RefreshController()
        private set
    /**
     * Built with the initial controller; setController later swaps its controller field.
     */
    val extraHelper: CommonExtraController = CommonExtraController(listView, controller)

    private val exposeTracker = ViewExposeTracker()

    init {
        addView(listView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        // Wires the default controller into the list view and extraHelper.
        setController(controller)
        // 默认，当下拉的时候，自动更新当前 viewmodel 的内容

        listView.setOnRefreshListener(object : RefreshListener {
            override fun onRefresh() {
                this@TapCommonListView.refreshData()
                // 抛出更多动作
                refreshListener?.onRefresh()
            }
        })
        controller.getRefreshView()?.setColorSchemeColors(ContextCompat.getColor(context, R.color.GB_Primary_TapBlue))
        // The tracker keeps the RecyclerView from the controller present at construction.
        exposeTracker.setRecyclerView(controller.getRecyclerView())
    }

    private var adapter: CommonAdapter<*>? = null
    private var deferObserve = false
    /**
     * Set on the first subscription and never cleared, so observeAdapter subscribes at most once
     * per view.
     */
    private var observing = false

    private fun observeAdapter(adapter: CommonAdapter<*>) {
        if (deferObserve || observing) {
            // 延迟订阅或已经订阅过的时候不处理
            return
        }
        observing = true

        // 迁移到独立的局部区域来处理，防止可能出现的两次监听事件
        adapter.viewModel.apply {
            // Events follow the lifecycle of the view tree's owner, such as a fragment's view. With
            // no owner found, the context must be a ComponentActivity, because the cast throws otherwise.
            events.observe(this@TapCommonListView.findViewTreeLifecycleOwner() ?: context as ComponentActivity) {
                when (it.action) {
                    // 重置
                    1 -> {
                        // When the reset brings no rows but more pages exist, setItems has already
                        // asked the model to retry, so the empty state is left alone until that
                        // page arrives.
                        adapter.setItems(it.model, it.hasMore)
                        if (it.hasMore && it.model.isNullOrEmpty()) {
                            return@observe
                        }
                        extraHelper.showEmpty(adapter.itemCount == 0)
                    }
                    // 追加
                    2 -> {
                        adapter.appendItems(it.model, it.hasMore)
                        extraHelper.showEmpty(adapter.itemCount == 0)
                    }
                    // 删除
                    3 -> {
                        adapter.removeItems(it.model)
                        extraHelper.showEmpty(adapter.itemCount == 0)
                    }
                    // 出错
                    4 -> {
                        // The footer shows the error, and extraHelper gets the error together with
                        // whether the list is empty.
                        adapter.setError(it.error)
                        extraHelper.showResult(adapter.itemCount == 0, it.error)
                    }
                    // 刷新
                    5 -> {
                        // 与重置的区别在于重置会替换所有数据，而刷新会检查当前数据是否存在更新
                        adapter.refreshIfChanged(it.model, it.hasMore)
                        // 用重置的逻辑来覆盖
                        if (it.hasMore && it.model.isNullOrEmpty()) {
                            // refreshIfChanged ignores an empty model, so this exit keeps the
                            // current rows and empty state while more pages exist.
                            return@observe
                        }
                        extraHelper.showEmpty(adapter.itemCount == 0)
                    }
                }
            }
        }
    }

    /**
     * 对应 RecyclerView 的同名代理方法
     */
    fun addItemDecoration(itemDecoration: RecyclerView.ItemDecoration) {
        listView.addItemDecoration(itemDecoration)
    }

    /**
     * 这个方法存在的意义是可以快速配置 recycler 的属性信息，比如添加滑动监听之类的。
     */
    fun configureRecycler(config: RecyclerView.() -> Unit) {
        listView.applyToRecyclerView(config)
    }

    /**
     * 可以延迟订阅列表的刷新事件，防止 adapter 发生更改的时候，还没有初始化好，就对 adapter 内部的数据发生了更改
     */
    fun setDeferObserve(deferObserve: Boolean) {
        this.deferObserve = deferObserve
        // Loading shows only when a bound adapter is empty; with no adapter the comparison against
        // 0 is false.
        extraHelper.showLoading(adapter?.itemCount == 0)
        adapter?.let {
            observeAdapter(it)
        }
    }

    /**
     * 要刷新列表的时候，直接调用这个方法来完成刷新操作，而不是通过接口请求数据，这个操作会呼叫当前依赖的 model 的 request 方法。
     */
    fun refreshData() {
        extraHelper.showLoading(adapter?.itemCount == 0)
        adapter?.let {
            with(it) {
                // The model is reset before the request, and the footer's hasMore and error are
                // cleared and redrawn after it.
                viewModel.reset()
                viewModel.request()
                resetLoadState(true)
            }
        }
    }

    /**
     * 绑定数据适配器到列表视图
     */
    fun bindAdapter(adapter: CommonAdapter<*>?, needObserve: Boolean = true): TapCommonListView {
        this.adapter = adapter
        listView.setAdapter(adapter)

        adapter?.let {
            observeAdapter(it)
        }
        // needObserve only decides whether the controller refreshes the list; the events
        // subscription above happens either way unless deferred.
        if (needObserve) {
            controller.refreshList()
        }
        return this
    }

    fun setController(controller: RefreshController): TapCommonListView {
        this.controller = controller
        extraHelper.controller = controller
        listView.setController(controller)
        return this
    }

    fun setLayoutManager(layoutManager: RecyclerView.LayoutManager): TapCommonListView {
        listView.setLayoutManager(layoutManager)
        return this
    }

    fun addChildView(child: View) {
        // The child becomes the list view's empty view.
        listView.setEmptyView(child)
    }

    fun setCommonExtraView(extraView: ICommonExtraView) {
        extraHelper.extraView = extraView
    }
}
