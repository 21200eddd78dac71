/*
 * Defines a suspend extension on a ResponseFeedBackImage flow collector that accepts an error and
 * emits nothing.
 */
package com.zenlelix.rocket.moudle.user.features.feedback

import com.zenlelix.rocket.commonlibrary.bean.user.ResponseFeedBackImage
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<ResponseFeedBackImage>.onFeedbackImageError(error: Throwable) {
    // err: ignored
}
