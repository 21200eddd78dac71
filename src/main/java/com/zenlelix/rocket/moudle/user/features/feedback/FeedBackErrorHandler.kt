/*
 * Declares a private suspend extension on a collector of ResponseFeedBackImage that takes a
 * Throwable; its body is empty, so calling it emits nothing and returns normally.
 */
package com.zenlelix.rocket.moudle.user.features.feedback

import com.zenlelix.rocket.commonlibrary.bean.user.ResponseFeedBackImage

import kotlinx.coroutines.flow.FlowCollector

private suspend fun FlowCollector<ResponseFeedBackImage>.FeedBackErrorHandler(error: Throwable) {

}
