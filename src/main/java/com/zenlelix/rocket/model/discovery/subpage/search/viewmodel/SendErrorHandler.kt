/*
 * Builds a catch handler for a Unit flow that shows a send-failed toast on any upstream error; the
 * exception is ignored and nothing is emitted in its place.
 */
package com.zenlelix.rocket.model.discovery.subpage.search.viewmodel

import com.zenlelix.rocket.commonlibrary.utils.StringResolver
import com.zenlelix.rocket.commonlibrary.utils.ToastHelper
import com.zenlelix.rocket.model.discovery.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

internal inline fun sendErrorHandler(
    scope: CoroutineScope
): suspend FlowCollector<Unit>.(Throwable) -> Unit = { exception ->
    scope.launch(Dispatchers.Main) {
        ToastHelper.showShortToast(
            StringResolver.getFormattedString(R.string.send_failed)
        )
    }
}
