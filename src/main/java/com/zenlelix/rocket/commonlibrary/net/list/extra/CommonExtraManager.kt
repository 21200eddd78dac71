/*
 * Maps list request outcomes onto a state overlay for a CommonListView. Each public method picks
 * an ExtraState, and renderState either shows extraView with that state or hides the overlay for
 * LOADED. The overlay's action reloads the list without a refresh indicator. Reporting a result or
 * an empty list also stops the controller's refresh.
 */
package com.zenlelix.rocket.commonlibrary.net.list.extra

import app.refresh.RefreshController
import com.zenlelix.rocket.commonlibrary.net.recycler.CommonListView

class CommonExtraManager(private val listView: CommonListView, var controller: RefreshController) {

    /**
     * It is read on every render, so a replacement takes effect at the next state change.
     */
    var extraView: ICommonExtraView = DefaultCommonExtraView(listView.context)

    private fun renderState(state: ExtraState, e: Throwable?) {
        when (state) {
            ExtraState.LOADING, ExtraState.EMPTY, ExtraState.ERROR -> {
                listView.showState(extraView)
                extraView.update(state, e) {
                    controller.refreshListWithoutIndicator()
                }
            }
            ExtraState.LOADED -> listView.hideState()
        }
    }

    fun onRequestResult(isError: Boolean, e: Throwable?) {
        renderState(if (isError) ExtraState.ERROR else ExtraState.LOADED, e)
        controller.stopRefreshing()
    }

    /**
     * Unlike the other two methods, this leaves the refresh running; setLoading(false) only hides
     * the overlay.
     */
    fun setLoading(isLoading: Boolean) {
        renderState(if (isLoading) ExtraState.LOADING else ExtraState.LOADED, null)
    }

    fun setEmpty(isEmpty: Boolean) {
        renderState(if (isEmpty) ExtraState.EMPTY else ExtraState.LOADED, null)
        controller.stopRefreshing()
    }
}
