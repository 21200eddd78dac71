/*
 * Builds a list widget as a FrameLayout that stacks a sticky-section view, which is given an
 * internal TapRecyclerView, and an empty-view container. Callers set up the inner RecyclerView
 * through the chainable setters or applyToRecyclerView. setController passes the section view and
 * this widget to a RefreshController, which is then handed the RecyclerView again on every scroll.
 * setOnRefreshListener routes the section view's refresh callback to the listener, and
 * triggerRefresh calls the same listener directly. The empty container starts hidden, is shown by
 * setEmptyView and hidden again by hideEmptyView.
 */
package com.zenlelix.rocket.commonlibrary.net.recycler

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenlelix.rocket.commonlibrary.net.recycler.impl.StickyHeaderControllerImpl
import com.zenlelix.rocket.commonlibrary.net.recycler.interfaces.RefreshListener
import com.zenlelix.rocket.commonlibrary.net.recycler.ui.TapRecyclerView
import com.zenlelix.rocket.commonlibrary.net.recycler.ui.TapSectionsRecyclerView
import com.zenlelix.rocket.commonlibrary.net.recycler.utils.RefreshController

/**
 * 带刷新、吸顶和空视图容器的列表控件
 */
class CommonListView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * [RecyclerView]
     */
    private val recyclerView = TapRecyclerView(context, attrs, defStyleAttr)

    /**
     * 吸顶控件
     */
    private val sectionsRecyclerView = TapSectionsRecyclerView(context, recyclerView)

    /**
     * Added after the section view in init, so when visible it is drawn over the list.
     */
    private val emptyContainer = FrameLayout(context)

    /**
     * 刷新控制器
     */
    private var controller: RefreshController? = null

    /**
     *  added to window
     */
    var attachedFromWindow = false

    /**
     * 添加 [RecyclerView.ItemDecoration]
     */
    fun addItemDecoration(decoration: RecyclerView.ItemDecoration) {
        recyclerView.addItemDecoration(decoration)
    }

    fun hideEmptyView() {
        emptyContainer.visibility = View.GONE
    }

    /**
     * Gives direct access to the inner RecyclerView for setup the setters do not cover.
     */
    fun applyToRecyclerView(block: (recyclerView: RecyclerView) -> Unit) {
        block.invoke(recyclerView)
    }

    fun triggerRefresh() {
        // Does nothing until setOnRefreshListener has been called.
        refreshListener?.onRefresh()
    }

    init {
        // 把吸顶控件容器添加进 container
        val sectionsLayoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        // Only the section view is added as a child here; the RecyclerView itself is only passed
        // to the section view's constructor.
        addView(sectionsRecyclerView, sectionsLayoutParams)

        // 设置滚动监听
        recyclerView.addOnScrollListener(
                StickyHeaderControllerImpl(
                        sectionsRecyclerView
                )
        )

        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Hands the RecyclerView to the controller on each scroll, so a controller set
                // later still receives it; nothing happens while controller is null.
                controller?.setupRecyclerView(recyclerView)
            }
        })

        emptyContainer.visibility = View.GONE
        val params = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        addView(emptyContainer, params)
    }

    /**
     * 刷新监听
     */
    private var refreshListener: RefreshListener? = null

    /**
     * 设置 LayoutManager
     */
    fun setLayoutManager(layout: RecyclerView.LayoutManager): CommonListView {
        recyclerView.layoutManager = layout
        (layout as? LinearLayoutManager)?.apply {
            // Applies only to LinearLayoutManager and its subclasses such as GridLayoutManager;
            // other layout managers are set unchanged.
            recycleChildrenOnDetach = true
        }
        return this
    }

    /**
     * 设置适配器
     */
    fun setAdapter(adapter: RecyclerView.Adapter<*>?): CommonListView {
        recyclerView.adapter = adapter
        return this
    }

    fun setController(refreshController: RefreshController?): CommonListView {
        this.controller = refreshController
        // Passing null clears the controller and skips both setup calls.
        refreshController?.setRefreshView(sectionsRecyclerView)
        refreshController?.setListView(this)
        return this
    }

    /**
     * 设置刷新监听
     */
    fun setOnRefreshListener(listener: RefreshListener): CommonListView {
        this.refreshListener = listener
        sectionsRecyclerView.setOnRefreshListener {
            listener.onRefresh()
        }
        return this
    }

    fun setEmptyView(child: View) {
        emptyContainer.run {
            visibility = View.VISIBLE
            // Setting the same view again only makes the container visible, without removing and
            // re-adding the view; this return exits setEmptyView.
            if (childCount > 0 && getChildAt(0) == child) {
                return
            }
            removeAllViews()
            val params = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
            emptyContainer.addView(child, params)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Kept in step with window attachment and reset in onDetachedFromWindow.
        attachedFromWindow = true
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        attachedFromWindow = false
    }

}
