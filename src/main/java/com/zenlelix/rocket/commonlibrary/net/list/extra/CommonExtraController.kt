/*
 * Turns list load outcomes into a placeholder view that is shown as the list's empty view. Each
 * public call picks an ExtraState and passes it to showState. For any state other than LOADED,
 * showState installs extraView as the empty view and updates it; for LOADED it hides the empty
 * view. showResult and showEmpty also tell the RefreshController to finish refreshing. The
 * placeholder's retry action asks the controller to refresh the list.
 */
package com.zenlelix.rocket.commonlibrary.net.list.extra

import com.zenlelix.rocket.commonlibrary.net.recycler.CommonListView
import com.zenlelix.rocket.commonlibrary.net.recycler.utils.RefreshController

class CommonExtraController(private val listView: CommonListView, var controller: RefreshController) {
    @Suppress("JoinDeclarationAndAssignment")
    var extraView: ICommonExtraView
    var state: ExtraState = ExtraState.LOADING

    init {
        extraView = DefaultCommonExtraView(listView.context)
    }

    private fun showState(state: ExtraState, error: Throwable? = null) {
        this.state = state
        when (state) {
            ExtraState.LOADING, ExtraState.EMPTY, ExtraState.ERROR -> {
                // setEmptyView runs on every non-LOADED state, so a replacement assigned to
                // extraView is picked up on the next update.
                listView.setEmptyView(extraView)
                extraView.updateState(state, error, RetryAction())
            }
            ExtraState.LOADED -> listView.hideEmptyView()
        }
    }

    fun showResult(isError: Boolean, error: Throwable?) {
        showState(if (isError) ExtraState.ERROR else ExtraState.LOADED, error)
        controller.finishRefresh()
    }

    fun showLoading(isLoading: Boolean) {
        showState(if (isLoading) ExtraState.LOADING else ExtraState.LOADED)
    }

    fun showEmpty(isEmpty: Boolean) {
        showState(if (isEmpty) ExtraState.EMPTY else ExtraState.LOADED)
        controller.finishRefresh()
    }

    private inner class RetryAction : () -> Unit {
        override fun invoke() {
            controller.refreshList()
        }
    }
}
