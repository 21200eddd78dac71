/*
 * Collects a Unit flow and shows a send-success toast for each emitted value, and is the success
 * counterpart of sendErrorHandler.
 */
package com.zenlelix.rocket.model.discovery.subpage.search.viewmodel

import com.zenlelix.rocket.commonlibrary.utils.StringResolver
import com.zenlelix.rocket.commonlibrary.utils.ToastHelper
import com.zenlelix.rocket.model.discovery.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class SendResultCollector(
    private val scope: CoroutineScope
) : FlowCollector<Unit> {

    override suspend fun emit(value: Unit) {
        // launch returns at once, so emit does not wait for the toast and collection moves on; the
        // toast is shown on the main thread only while the scope is active.
        scope.launch(Dispatchers.Main) {
            ToastHelper.showShortToast(
                StringResolver.getFormattedString(R.string.send_success)
            )
        }
    }

}
