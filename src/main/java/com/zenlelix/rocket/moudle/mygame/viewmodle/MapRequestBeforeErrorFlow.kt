/*
 * Converts an upstream exception into an emitted TapResult.Failed, so a catch handler reports the
 * error as a value and does not rethrow it.
 */
package com.zenlelix.rocket.moudle.mygame.viewmodle

import com.taptap.compat.net.http.TapResult
import com.zenlelix.rocket.commonlibrary.bean.app.AppWrapperListParser
import kotlinx.coroutines.flow.FlowCollector

internal object MapRequestBeforeErrorFlow {
    suspend operator fun invoke(
        collector: FlowCollector<TapResult<AppWrapperListParser>>,
        e: Throwable
    ) {
        collector.emit(TapResult.Failed(e))
    }
}
