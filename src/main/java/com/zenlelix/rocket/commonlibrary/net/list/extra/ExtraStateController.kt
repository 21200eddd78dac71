/*
 * Maps loading, empty and error flags onto a CommonExtraView shown through the CommonListView, and
 * reports state changes back to the ListController. One extra view is built from the list's
 * context and reused for every state.
 */
package com.zenlelix.rocket.commonlibrary.net.list.extra

import com.zenlelix.rocket.commonlibrary.net.recycler.CommonListView
import com.zenlelix.rocket.commonlibrary.net.recycler.utils.ListController

class ExtraStateController(private val listView: CommonListView, var controller: ListController) {
    private var state = ExtraState.LOADING

    private var extraView = CommonExtraView(listView.context)

    fun updateEmptyState(isEmpty: Boolean) {
        val state = if (isEmpty) ExtraState.EMPTY else ExtraState.LOADED
        applyState(state)
        controller.onStateChanged()
    }

    /**
     * Unlike the other two setters, this one does not call controller.onStateChanged.
     */
    fun setLoadingState(isLoading: Boolean) {
        val state = if (isLoading) ExtraState.LOADING else ExtraState.LOADED
        applyState(state)
    }

    fun setErrorState(isError: Boolean, error: Throwable?) {
        val state = if (isError) ExtraState.ERROR else ExtraState.LOADED
        applyState(state, error)
        controller.onStateChanged()
    }

    private fun applyState(state: ExtraState, error: Throwable? = null) {
        when (state) {
            ExtraState.LOADING,
            ExtraState.EMPTY,
            ExtraState.ERROR -> {
                listView.showEmptyView(extraView)
                // The retry lambda reads controller when clicked, so a controller assigned later
                // receives the retry.
                extraView.showState(state, error) { controller.retry() }
            }
            ExtraState.LOADED -> listView.hideEmptyView()
        }
    }
}
