/*
 * Wraps an exception from loading installed apps in TapResult.Failed and emits it, and the
 * combiner then returns it as the page's failure.
 */
package com.zenlelix.rocket.moudle.mygame.viewmodle

import com.taptap.compat.net.http.TapResult
import com.zenlelix.rocket.commonlibrary.bean.app.AppInfo
import kotlinx.coroutines.flow.FlowCollector

internal object MapRequestBeforeInstalledErrorFlow {
    suspend operator fun invoke(
        collector: FlowCollector<TapResult<List<AppInfo>>>,
        e: Throwable
    ) {
        collector.emit(TapResult.Failed(e))
    }
}
