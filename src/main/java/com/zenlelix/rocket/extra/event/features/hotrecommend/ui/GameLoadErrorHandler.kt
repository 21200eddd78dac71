/*
 * Error callback for game loading that shows the activity's state view in its error state.
 */
package com.zenlelix.rocket.extra.event.features.hotrecommend.ui

import com.zenlelix.rocket.base.util.show
import com.zenlelix.rocket.commonlibrary.bean.ad.WrapGameBean
import com.zenlelix.rocket.commonlibrary.net.list.extra.ExtraState

private class GameLoadErrorHandler(
    private val activity: HotRecommendV2Activity
) : (Throwable?, WrapGameBean?) -> Unit {
    override fun invoke(e: Throwable?, bean: WrapGameBean?) {
        // The error state appears only when no bean is present, so content that was already loaded
        // stays on screen after a failed load.
        if(bean == null) {
            activity.binding.eeIdHotRecommendStateView.show()
            // A retry from the error state runs RetryAction, which calls refreshTasks on the
            // activity.
            activity.binding.eeIdHotRecommendStateView.updateState(ExtraState.ERROR, null, RetryAction(activity))
        }
    }
}
